package com.alipay.ams.component.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading layer laid over the activity's content. A view added with addShadowView sits under
 * the spinner, attached to the window but not visible, so a pre-rendered page keeps loading
 * while the spinner shows; removeShadowView takes it out again for its real container.
 */
public class ShadowLoading {
    public static final String TAG = "ShadowLoading";

    public final Context context;
    public final String componentId;
    public FrameLayout layer;

    public ShadowLoading(Context context, String componentId) {
        this.context = context;
        this.componentId = componentId;
    }

    /**
     * Adds the layer to the activity's content; a context that is not an activity shows nothing.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        if (!(context instanceof Activity)) {
            Log.w(TAG, "show: no activity for " + componentId);
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            Log.w(TAG, "show: activity has no content view, " + componentId);
            return;
        }
        if (layer == null) {
            layer = new FrameLayout(context);
            layer.setBackgroundColor(Color.argb(0x33, 0, 0, 0));
            // Touches stop at the layer while it shows.
            layer.setClickable(true);
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            layer.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        content.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return layer != null && layer.getParent() != null;
    }

    public void dismiss() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    /**
     * Puts the view under the spinner, transparent. A view that already has a parent, or a
     * layer that was never created, is left alone.
     */
    public void addShadowView(View view) {
        if (view == null || layer == null || view.getParent() != null) {
            return;
        }
        view.setAlpha(0f);
        layer.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the view out of the layer and makes it opaque again.
     */
    public void removeShadowView(View view) {
        if (view == null || layer == null || view.getParent() != layer) {
            return;
        }
        layer.removeView(view);
        view.setAlpha(1f);
    }
}
