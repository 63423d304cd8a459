package com.alipay.ams.component.logger;

import android.view.ViewGroup;

import com.alipay.ams.component.dropin.DropInConfig;

/**
 * The display settings an entry carries to its component's tracking context.
 */
public class EventLogger extends DropInConfig {
    public EventLogger(ViewGroup parentView) {
        super(parentView);
    }
}
