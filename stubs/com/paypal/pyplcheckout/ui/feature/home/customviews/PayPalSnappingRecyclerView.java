// Stand-in for the PayPal checkout SDK's PayPalSnappingRecyclerView: its dialog's negative click
// closes the dialog; its completed tasks are counted.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

import com.paypal.pyplcheckout.ui.utils.DialogMaker;
import java.util.concurrent.atomic.AtomicInteger;

public class PayPalSnappingRecyclerView {
    public static final AtomicInteger completedTasks = new AtomicInteger();

    public static void j(DialogMaker dialog) {
        dialog.received = "cancel";
    }

    public static void m() {
        completedTasks.incrementAndGet();
    }
}
