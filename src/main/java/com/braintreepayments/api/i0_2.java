// One class under the obfuscated name i0_2, chosen by kind. The session recorder's own kinds: 23, its
// WebView rect cache (b_3: its entries, cleared when the occlusion manager is released), and 10, the
// recording controller's callback holding the session timer (b_3) that is told of recording errors.
// Outside roles: ViewPager2's page-forward accessibility command (moves the pager one page on); kind
// 26, the handler of Flutter's deferred component channel, which answers not implemented, since this
// embedding loads no deferred components.
package com.braintreepayments.api;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class i0_2 implements r5.AccessibilityViewCommand, MethodChannel.MethodCallHandler {
    private final Object owner;
    /**
     * The owner under the recording controller's name (kind 10: the session timer told of recording
     * errors); for kind 23, the WebView rect cache's entries.
     */
    public Object b_3;
    private final int kind;

    public i0_2(Object owner, int kind) {
        this.owner = owner;
        this.b_3 = owner;
        this.kind = kind;
    }

    public i0_2(int kind) {
        this(null, kind);
        if (kind == 23) {
            this.b_3 = new java.util.concurrent.ConcurrentHashMap<Object, Object>();
        }
    }

    @Override
    public boolean perform(View view, Bundle arguments) {
        if (!(view instanceof ViewPager2) || !((ViewPager2) view).r) {
            return false;
        }
        ViewPager2 pager = (ViewPager2) view;
        pager.setCurrentItem(pager.d + 1);
        return true;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    /** Kind 23: the WebView rect cache's entries. */
    public java.util.List<Object> o() {
        return new java.util.ArrayList<Object>(((java.util.Map<?, ?>) b_3).values());
    }
}
