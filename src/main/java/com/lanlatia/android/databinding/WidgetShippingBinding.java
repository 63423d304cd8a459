/*
 * Binds the shipping-form layout: inflate builds the view tree from R.layout.widget_shipping and
 * hands its root to bind. bind can also be called directly on a view that is already inflated. It
 * looks up eight LanlatiaTextInputLayout views and one CountryAutoCompleteView by id, then stores
 * them in final fields alongside the root. The lookups run in a fixed order, and the first one
 * that comes back null stops construction with a NullPointerException naming that id. A caller
 * therefore gets either a binding with every field set or no binding at all.
 */
package com.lanlatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatia.android.R;
import com.lanlatia.android.ui.widget.LanlatiaTextInputLayout;
import com.lanlatia.android.view.CountryAutoCompleteView;

import r7.a_2;

import app.support2.ViewBindingLookup;

/**
 * ViewBinding class of widget_shipping.xml file.
 */
public final class WidgetShippingBinding implements a_2 {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LanlatiaTextInputLayout atlCity;

  @NonNull
  public final LanlatiaTextInputLayout atlEmail;

  @NonNull
  public final LanlatiaTextInputLayout atlFirstName;

  @NonNull
  public final LanlatiaTextInputLayout atlLastName;

  @NonNull
  public final LanlatiaTextInputLayout atlPhoneNumber;

  @NonNull
  public final LanlatiaTextInputLayout atlState;

  @NonNull
  public final LanlatiaTextInputLayout atlStreetAddress;

  @NonNull
  public final LanlatiaTextInputLayout atlZipCode;

  @NonNull
  public final CountryAutoCompleteView countryAutocomplete;

  /**
   * Creates a binding with no parent, so layout parameters that would come from a parent are not
   * applied to the root.
   */
  @NonNull
  public static WidgetShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with attaching on it would return the parent
    // instead of the inflated root; attaching is done by hand with addView so bind still receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.widget_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private WidgetShippingBinding(@NonNull LinearLayout rootView,
      @NonNull LanlatiaTextInputLayout atlCity, @NonNull LanlatiaTextInputLayout atlEmail,
      @NonNull LanlatiaTextInputLayout atlFirstName,
      @NonNull LanlatiaTextInputLayout atlLastName,
      @NonNull LanlatiaTextInputLayout atlPhoneNumber,
      @NonNull LanlatiaTextInputLayout atlState,
      @NonNull LanlatiaTextInputLayout atlStreetAddress,
      @NonNull LanlatiaTextInputLayout atlZipCode,
      @NonNull CountryAutoCompleteView countryAutocomplete) {
    this.rootView = rootView;
    this.atlCity = atlCity;
    this.atlEmail = atlEmail;
    this.atlFirstName = atlFirstName;
    this.atlLastName = atlLastName;
    this.atlPhoneNumber = atlPhoneNumber;
    this.atlState = atlState;
    this.atlStreetAddress = atlStreetAddress;
    this.atlZipCode = atlZipCode;
    this.countryAutocomplete = countryAutocomplete;
  }

  @NonNull
  public static WidgetShippingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break from this labeled block skips the return and falls through to the error path, with
    // id still holding the failing lookup's id; for example, if atlCity and atlEmail are found but
    // atlFirstName is null, the exception names atlFirstName and the later lookups never run.
    missingId: {
      id = R.id.atlCity;
      LanlatiaTextInputLayout atlCity = (LanlatiaTextInputLayout) ViewBindingLookup.a(id, rootView);
      if (atlCity == null) {
        break missingId;
      }

      id = R.id.atlEmail;
      LanlatiaTextInputLayout atlEmail = (LanlatiaTextInputLayout) ViewBindingLookup.a(id, rootView);
      if (atlEmail == null) {
        break missingId;
      }

      id = R.id.atlFirstName;
      LanlatiaTextInputLayout atlFirstName = (LanlatiaTextInputLayout) ViewBindingLookup.a(id, rootView);
      if (atlFirstName == null) {
        break missingId;
      }

      id = R.id.atlLastName;
      LanlatiaTextInputLayout atlLastName = (LanlatiaTextInputLayout) ViewBindingLookup.a(id, rootView);
      if (atlLastName == null) {
        break missingId;
      }

      id = R.id.atlPhoneNumber;
      LanlatiaTextInputLayout atlPhoneNumber = (LanlatiaTextInputLayout) ViewBindingLookup.a(id, rootView);
      if (atlPhoneNumber == null) {
        break missingId;
      }

      id = R.id.atlState;
      LanlatiaTextInputLayout atlState = (LanlatiaTextInputLayout) ViewBindingLookup.a(id, rootView);
      if (atlState == null) {
        break missingId;
      }

      id = R.id.atlStreetAddress;
      LanlatiaTextInputLayout atlStreetAddress = (LanlatiaTextInputLayout) ViewBindingLookup.a(id, rootView);
      if (atlStreetAddress == null) {
        break missingId;
      }

      id = R.id.atlZipCode;
      LanlatiaTextInputLayout atlZipCode = (LanlatiaTextInputLayout) ViewBindingLookup.a(id, rootView);
      if (atlZipCode == null) {
        break missingId;
      }

      id = R.id.countryAutocomplete;
      CountryAutoCompleteView countryAutocomplete = (CountryAutoCompleteView) ViewBindingLookup.a(id, rootView);
      if (countryAutocomplete == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new WidgetShippingBinding((LinearLayout) rootView, atlCity, atlEmail, atlFirstName,
          atlLastName, atlPhoneNumber, atlState, atlStreetAddress, atlZipCode, countryAutocomplete);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
