/*
 * Runs one of three activity tasks chosen by the action code: answering a pending payment result
 * with a timeout, forwarding a debounced screenshot event to a message channel, or tearing down
 * the payment element. Every branch reads or changes fields on the MainActivity it was given.
 */
package app.bridge4;

import android.util.Log;

import com.alipay.ams.component.sdk.payment.CheckoutBase;
import com.solbetec.mobile.MainActivity;

import gq.p_2;

import java.util.HashMap;

public final class ScreenshotCheckTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public ScreenshotCheckTask(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = this.activity;
                fo.a_2 resultCallback = mainActivity.activeResult;
                // activeResult is cleared before the callback runs, so this path answers it only
                // once; with no pending result the payment element is left as it is.
                if (resultCallback != null) {
                    mainActivity.activeResult = null;
                    HashMap result = com.lanlatia.android.view.composables.a_2.r("rawEventCode", "SDK_TIMEOUT");
                    result.put("success", Boolean.FALSE);
                    result.put("status", "TIMEOUT");
                    result.put("errorMessage", "Antom SDK 超时未返回终态，请重试");
                    resultCallback.a(result);
                    CheckoutBase checkoutBase = mainActivity.paymentElement;
                    if (checkoutBase != null) {
                        checkoutBase.onDestroy();
                    }
                    mainActivity.paymentElement = null;
                    return;
                }
                return;
            case 1:
                MainActivity host = this.activity;
                int i = MainActivity.ZERO;
                long currentTimeMillis = System.currentTimeMillis();
                // Events within 2000 ms of the last accepted one are ignored, and ignoring does
                // not move lastEventTime; e.g. with the last at 10000, 11500 is dropped and 12001
                // is accepted and becomes the new mark.
                if (currentTimeMillis - host.lastEventTime > 2000) {
                    host.lastEventTime = currentTimeMillis;
                    Log.d("MainActivity", "✅ 检测到图片变化，判定为截图，通知 Flutter");
                    p_2 channel = host.messageChannel;
                    // The timestamp is updated even when no channel is set, so the event is lost
                    // but still starts a new debounce window.
                    if (channel != null) {
                        channel.a("onScreenshotTaken", null, null);
                        return;
                    }
                    return;
                }
                Log.d("MainActivity", "⏸️ 截图检测在防抖期内，忽略");
                return;
            default:
                // Any other action just destroys and clears the payment element.
                CheckoutBase checkout = this.activity.paymentElement;
                if (checkout != null) {
                    checkout.onDestroy();
                }
                this.activity.paymentElement = null;
                return;
        }
    }
}
