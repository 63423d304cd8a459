package com.alipay.ams.component.listener;

import android.view.ViewGroup;

import com.alipay.ams.component.logger.EventLogger;

/**
 * The display settings of a component created by createComponent; a null parent view shows it
 * in a popup.
 */
public class ComponentListener extends EventLogger {
    public ComponentListener(ViewGroup parentView) {
        super(parentView);
    }
}
