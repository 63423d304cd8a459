package com.uxcam.screenaction.models;

import android.graphics.Rect;
import android.view.View;
import java.lang.ref.WeakReference;

/**
 * A view of the current screen that takes touches: the view (held weakly), its visible bounds and
 * its position on the screen when it was found, its name, the gesture type it answers to (0 a tap,
 * 6 a long press) and whether it responds to touches (enabled).
 */
public class UXCamView {
    private final WeakReference<View> view;
    private final Rect rect;
    private final int[] position;
    private final String viewName;
    private final int eventType;
    private final boolean responsive;

    public UXCamView(View view, int eventType) {
        this.view = new WeakReference<>(view);
        this.rect = new Rect();
        view.getGlobalVisibleRect(this.rect);
        this.position = new int[2];
        view.getLocationOnScreen(this.position);
        CharSequence description = view.getContentDescription();
        if (description == null && view instanceof android.widget.TextView) {
            description = ((android.widget.TextView) view).getText();
        }
        this.viewName = description == null ? "" : description.toString();
        this.eventType = eventType;
        this.responsive = view.isEnabled();
    }

    public WeakReference<View> getView() {
        return view;
    }

    public Rect getRect() {
        return rect;
    }

    public int[] getPosition() {
        return position;
    }

    public String getViewName() {
        return viewName;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isResponsive() {
        return responsive;
    }
}
