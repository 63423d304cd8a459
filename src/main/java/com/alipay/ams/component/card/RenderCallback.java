package com.alipay.ams.component.card;

import android.view.View;

/**
 * Told when an embedded page's view is ready.
 */
public interface RenderCallback {
    void onRendered(View view);
}
