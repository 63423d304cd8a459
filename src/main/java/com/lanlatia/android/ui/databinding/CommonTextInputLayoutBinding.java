/*
 * Maps the common_text_input_layout layout onto typed fields. The root TextInputLayout serves as
 * both the root and the input layout, and the edit text is the only child looked up. inflate reads
 * the layout, attaches it only when z is true, and then calls bind.
 */
package com.lanlatia.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.lanlatia.android.ui.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import support.ConsentSettings;

public final class CommonTextInputLayoutBinding implements ViewBinding {
    private final TextInputLayout rootView;
    public final TextInputEditText teInput;
    public final TextInputLayout tlInput;

    public static CommonTextInputLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing null and false from the one-argument overload gives a detached view, so the caller
     * must add it to a parent itself.
     */
    public static CommonTextInputLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.common_text_input_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TextInputLayout getRoot() {
        return this.rootView;
    }

    private CommonTextInputLayoutBinding(TextInputLayout textInputLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout2) {
        this.rootView = textInputLayout;
        this.teInput = textInputEditText;
        this.tlInput = textInputLayout2;
    }

    public static CommonTextInputLayoutBinding bind(View view) {
        int i = R.id.teInput;
        // The edit text is the only required child. If it is absent, the exception at the end
        // names the teInput id.
        TextInputEditText textInputEditText = (TextInputEditText) ConsentSettings.findChildViewById(i, view);
        if (textInputEditText != null) {
            // No lookup is done for tlInput, because the root view is the input layout. The same
            // object is stored in both rootView and tlInput, and a root of any other type throws
            // ClassCastException.
            TextInputLayout textInputLayout = (TextInputLayout) view;
            return new CommonTextInputLayoutBinding(textInputLayout, textInputEditText, textInputLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
