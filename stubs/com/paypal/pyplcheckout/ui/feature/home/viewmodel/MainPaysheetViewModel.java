// Stand-in for the PayPal checkout SDK's MainPaysheetViewModel: its completed tasks are counted.
package com.paypal.pyplcheckout.ui.feature.home.viewmodel;

import java.util.concurrent.atomic.AtomicInteger;

public class MainPaysheetViewModel {
    public static final AtomicInteger completedTasks = new AtomicInteger();

    public static void t() {
        completedTasks.incrementAndGet();
    }
}
