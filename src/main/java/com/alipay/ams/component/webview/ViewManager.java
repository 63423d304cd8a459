package com.alipay.ams.component.webview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The views the web SDK shows, kept so that they can all be released at once.
 */
public class ViewManager {
    public static final ViewManager instance = new ViewManager();

    public Context context;
    public int mode;
    public final List<View> views = new ArrayList<>();

    public static ViewManager getInstance() {
        return instance;
    }

    public void init(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void clear() {
        views.clear();
    }
}
