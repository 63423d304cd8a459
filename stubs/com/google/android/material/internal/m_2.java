// Stand-in for Material's ViewUtils keyboard runnable (named m_2 in the code): kind 0 shows the soft
// keyboard for the view, as requestFocusAndShowKeyboard posts it after the focus request.
package com.google.android.material.internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class m_2 implements Runnable {
    private final View view;
    private final int kind;

    public m_2(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(view, 0);
            }
        }
    }
}
