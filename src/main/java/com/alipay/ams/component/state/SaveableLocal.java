package com.alipay.ams.component.state;

import java.util.HashMap;
import java.util.Map;

/**
 * Values a session keeps while it runs.
 */
public class SaveableLocal {
    public final Map<String, Object> values = new HashMap<>();
}
