// Stand-in for Chromium's WebView settings boundary (androidx.webkit's bridge to the WebView).
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setPaymentRequestEnabled(boolean enabled);
}
