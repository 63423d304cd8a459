package com.lanlatia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/* The country field of the shipping form: the shopper picks a country from a drop-down list. */
public class CountryAutoCompleteView extends LinearLayout {
    /** The country picked last, as the list holds it, or null. */
    public Object selectedCountry;
    /** Set when the field lost focus with no country picked. */
    public boolean showsError;

    public CountryAutoCompleteView(Context context) {
        super(context);
    }

    public CountryAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A picked item becomes the selected country. */
    public static void a(CountryAutoCompleteView view, AdapterView<?> parent, View item, int position, long id) {
        view.selectedCountry = parent.getItemAtPosition(position);
        view.showsError = false;
    }

    /** Leaving the field with no country picked shows the error. */
    public static void b(CountryAutoCompleteView view, View field, boolean hasFocus) {
        view.showsError = !hasFocus && view.selectedCountry == null;
    }
}
