// The payment element's message component (d0.MessageComponent, not in the first commit; written from its one caller,
// ActionRunnable kind 8): it keeps the messages handed to it.
package com.alipay.ams.component.d0;

import java.util.ArrayList;
import java.util.List;

public class MessageComponent {
    /** The messages handed to the component, in order. */
    public final List<String> messages = new ArrayList<>();
}
