/*
 * Interface that supplies the auth SDK's core component, its auth providers and the tracker used
 * for analytics events.
 */
package app.auth;

import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent;
import com.paypal.android.platform.authsdk.authcommon.analytics.ITracker;
import com.paypal.platform.authsdk.AuthProviders;

public interface AuthComponentProvider {
    AuthCoreComponent getAuthCoreComponent();

    AuthProviders getAuthProviders();

    ITracker getTracker();
}
