// Stand-in for PayPal checkout's AdapterItemClickListener (payments provider, not rebuilt).
package com.paypal.pyplcheckout.ui.feature.address.view.adapter;

public interface AdapterItemClickListener {
    void onItemClicked(String item);
}
