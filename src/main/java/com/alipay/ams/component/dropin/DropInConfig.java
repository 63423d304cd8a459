package com.alipay.ams.component.dropin;

import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * How a component is displayed: the merchant's parent view (drop-in mode when there is one) and
 * the page's appearance settings.
 */
public class DropInConfig {
    public final ViewGroup parentView;
    public Appearance appearance;

    public DropInConfig(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public DropInMode getMode() {
        return parentView != null ? DropInMode.DROP_IN : DropInMode.POPUP;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    /** The page's look (theme, colours, fonts) as the merchant gives it. */
    public static class Appearance {
        public final JSONObject values;

        public Appearance(JSONObject values) {
            this.values = values;
        }

        public JSONObject toJSONObject() {
            return values;
        }
    }
}
