package remote;

import com.alipay.ams.component.checkout2.CheckoutInstance;
import com.alipay.ams.component.config.RemoteConfigManager;

/**
 * Applies the log settings of the remote config each time it is ready.
 */
public class RemoteConfigCallback extends RemoteConfigManager.RemoteConfigCallback {
    @Override
    public void onConfigReady() {
        CheckoutInstance.applyLogConfig();
    }
}
