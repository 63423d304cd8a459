package com.alipay.plus.webview.card.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the popup page activity. o is the width the next popup window takes, in pixels; -1
 * for the full width.
 */
public class H5TransparentBaseActivity extends Activity {
    public static float o = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null && o > 0) {
            window.setLayout((int) o, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
