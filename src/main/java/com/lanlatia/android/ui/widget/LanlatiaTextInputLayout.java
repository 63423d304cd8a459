package com.lanlatia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function1;

/* The SDK's text field with its label and error. */
public class LanlatiaTextInputLayout extends TextInputLayout {
    public LanlatiaTextInputLayout(Context context) {
        super(context);
    }

    public LanlatiaTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the field's focus listener whether the field now has focus. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(Function1 onFocusChange, View view, boolean hasFocus) {
        onFocusChange.invoke(hasFocus);
    }
}
