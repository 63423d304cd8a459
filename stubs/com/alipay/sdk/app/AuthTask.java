// Stand-in for Alipay's sign-in task (Alipay SDK): a is the step its runnable runs when the sign-in
// page is done, closing the task's loading indicator.
package com.alipay.sdk.app;

public class AuthTask {
    public boolean loading;

    public static void a(AuthTask task) {
        task.loading = false;
    }
}
