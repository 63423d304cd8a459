/*
 * Zero-argument factory that picks one of many unrelated results by the integer id fixed at
 * construction, so a single class can serve as each lazy initializer or default provider. Ids 0, 1
 * and 2 build the Alignment, Size2 and VerticalAlignment serializers that those enums cache
 * lazily. Id 7 returns UnitValue.INSTANCE. The remaining ids call into lifecycle, Compose and
 * payment-library helpers and return whatever those give back.
 */
package unnamed;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import com.stripe.android.EphemeralKeyManager;
import com.stripe.android.core.frauddetection.FraudDetectionDataRepositoryKt;
import com.stripe.android.customersheet.injection.CustomerSheetDataCommonModule;
import com.stripe.android.financialconnections.model.AccountHolder;
import com.stripe.android.financialconnections.model.Balance;
import com.stripe.android.financialconnections.model.BalanceRefresh;
import com.stripe.android.financialconnections.model.LinkAccountSessionPaymentAccount;
import com.stripe.android.financialconnections.model.OwnershipRefresh;
import com.stripe.android.financialconnections.navigation.Destination;
import com.stripe.android.link.theme.ThemeKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.verification.VerificationViewModel;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodRegistry;
import com.stripe.android.model.parsers.ElementsSessionJsonParser;
import com.stripe.android.paymentelement.EmbeddedPaymentElementKtxKt;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedWalletsHelper;
import com.stripe.android.paymentelement.embedded.form.FormActivityUIKt;
import com.stripe.android.payments.StripeBrowserLauncherActivity;

import aj.UnreachableException;
import es.UnitValue;
import ss.Function0;

public final class DefaultValueProvider implements Function0 {
    /**
     * Chooses the branch in invoke and never changes, so a given instance takes the same branch on
     * every call.
     */
    public final int id;

    public DefaultValueProvider(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Example: new DefaultValueProvider(2).invoke() reaches case 2 and returns
        // VerticalAlignment.createSerializer(); id 12 reaches case 12 and returns
        // AccountHolder.Type.a().
        switch (this.id) {
            case 0:
                return Alignment.createSerializer();
            case 1:
                return Size2.createSerializer();
            case 2:
                return VerticalAlignment.createSerializer();
            case 3:
                // Id 3 has no value to give: it throws UnreachableException once d returns, so a
                // caller never gets a result for this id.
                androidx.compose.runtime.u_2.d("Unexpected call to default provider");
                throw new UnreachableException();
            case 4:
                return ViewModelLazy.a();
            case 5:
                return LocalLifecycleOwnerKt.a();
            case 6:
                return LocalViewModelStoreOwner.a();
            case 7:
                // Id 7 is the only branch that makes no call and returns a fixed value.
                return UnitValue.INSTANCE;
            case 8:
                return EphemeralKeyManager.a();
            case 9:
                return EphemeralKeyManager.Factory.Default.a();
            case 10:
                return FraudDetectionDataRepositoryKt.a();
            case 11:
                return CustomerSheetDataCommonModule.Companion.b();
            case 12:
                return AccountHolder.Type.a();
            case 13:
                return Balance.Type.a();
            case 14:
                return BalanceRefresh.BalanceRefreshStatus.a();
            case 15:
                return LinkAccountSessionPaymentAccount.MicrodepositVerificationMethod.a();
            case 16:
                return OwnershipRefresh.Status.a();
            case 17:
                return Destination.b();
            case 18:
                return ThemeKt.a();
            case 19:
                return PaymentMethodScreenKt.c();
            case 20:
                return ((VerificationViewModel.Companion) null).a();
            case 21:
                return WalletScreenKt.m();
            case 22:
                return PaymentMethodRegistry.a();
            case 23:
                return ElementsSessionJsonParser.a();
            case 24:
                return EmbeddedPaymentElementKtxKt.a();
            case 25:
                return DefaultEmbeddedContentHelper.e();
            case 26:
                return DefaultEmbeddedWalletsHelper.a();
            case 27:
                return DefaultEmbeddedWalletsHelper.c();
            case 28:
                return FormActivityUIKt.e();
            // Every id without its own case ends here, which means negatives and anything from 29
            // upward.
            default:
                return StripeBrowserLauncherActivity.l();
        }
    }
}
