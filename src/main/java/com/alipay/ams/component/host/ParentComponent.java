package com.alipay.ams.component.host;

/**
 * What a component's container reports to the component that owns it.
 */
public interface ParentComponent {
    /** Closes the component; reason says why. */
    void reset(String reason);

    /** The page reported the checkout's result. */
    void onResult(String status, String merchantPrivateData);
}
