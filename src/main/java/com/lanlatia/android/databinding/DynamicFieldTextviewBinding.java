/*
 * Wraps a layout whose root is a single TextView: the inflate methods create the view and hand it
 * to bind, which casts it and stores it as the only reference, later returned by getRoot.
 */
package com.lanlatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatia.android.R;

import r7.a_2;

/**
 * ViewBinding class of dynamic_field_textview.xml file.
 */
public final class DynamicFieldTextviewBinding implements a_2 {

  @NonNull
  private final TextView rootView;

  @NonNull
  public static DynamicFieldTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFieldTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only supplies layout parameters;
    // attachment is done by hand below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_field_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private DynamicFieldTextviewBinding(@NonNull TextView tvDemo) {
    this.rootView = tvDemo;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFieldTextviewBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    return new DynamicFieldTextviewBinding((TextView) view);
  }
}
