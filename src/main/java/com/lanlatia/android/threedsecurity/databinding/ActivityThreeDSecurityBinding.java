/*
 * Binds the activity_three_d_security layout, which holds a single LanlatiaWebView. inflate builds
 * the tree from that layout and passes its root to bind, which finds the web view by id and wraps
 * it together with the root. If the web view is absent, bind throws a NullPointerException
 * carrying the id's resource name instead of returning a binding.
 */
package com.lanlatia.android.threedsecurity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatia.android.threedsecurity.R;
import com.lanlatia.android.ui.LanlatiaWebView;

import r7.a_2;

import app.support2.ViewBindingLookup;

/**
 * ViewBinding class of activity_three_d_security.xml file.
 */
public final class ActivityThreeDSecurityBinding implements a_2 {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanlatiaWebView webView;

  @NonNull
  public static ActivityThreeDSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreeDSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than the parent;
    // attaching happens afterwards with addView.
    View root = inflater.inflate(R.layout.activity_three_d_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityThreeDSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanlatiaWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThreeDSecurityBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.webView;
      LanlatiaWebView webView = (LanlatiaWebView) ViewBindingLookup.a(id, view);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails
      // here.
      return new ActivityThreeDSecurityBinding((ConstraintLayout) view, webView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
