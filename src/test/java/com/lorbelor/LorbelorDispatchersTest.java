package com.lorbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatia.android.core.LanlatiaPaymentStatus;
import com.stripe.android.core.model.CountryCode;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LorbelorDispatchersTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void cardFormFocusFilterAndLayoutReachTheForm() {
        CardFormView form = new CardFormView(context);
        View field = new View(context);

        new CardFormFocusListener(form, 0).onFocusChange(field, true);
        assertEquals("CardNumber", form.component.getFocusedField());
        new CardFormFocusListener(form, 3).onFocusChange(field, true);
        assertEquals("PostalCode", form.component.getFocusedField());
        new CardFormFocusListener(form, 3).onFocusChange(field, false);
        assertNull(form.component.getFocusedField());

        // A US postal code keeps digits only; elsewhere letters and spaces stay too.
        form.countryCode = new CountryCode("US");
        assertEquals("12", new CardViewInputFilter(form, 1).filter("1a2", 0, 3, new SpannedString(""), 0, 0).toString());
        form.countryCode = new CountryCode("GB");
        assertNull(new CardViewInputFilter(form, 1).filter("SW1 2", 0, 5, new SpannedString(""), 0, 0));

        // A global layout places a child added since the last layout.
        form.layout(0, 0, 200, 100);
        TextView child = new TextView(context);
        form.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        new GlobalLayoutForwarder(form, 1).onGlobalLayout();
        assertEquals(200, child.getWidth());
    }

    @Test
    public void googlePayReadinessAndResultReachTheComponent() {
        GooglePayPaymentMethodLauncherFragment paid = new GooglePayPaymentMethodLauncherFragment();
        new GooglePayReadyCallback(paid, 0).onReady(true);
        Object method = new Object();
        new GooglePayResultCallback().onResult(new GooglePayPaymentMethodLauncher.Result.Completed(method));
        assertEquals(LanlatiaPaymentStatus.SUCCESS, paid.component.getStatus());
        assertSame(method, paid.component.getPaymentMethod());

        GooglePayPaymentMethodLauncherFragment canceled = new GooglePayPaymentMethodLauncherFragment();
        new GooglePayResultCallback().onResult(new GooglePayPaymentMethodLauncher.Result.Canceled());
        assertEquals(LanlatiaPaymentStatus.CANCEL, canceled.component.getStatus());

        GooglePayPaymentMethodLauncherFragment unavailable = new GooglePayPaymentMethodLauncherFragment();
        new GooglePayReadyCallback(unavailable, 0).onReady(false);
        assertEquals(LanlatiaPaymentStatus.FAIL, unavailable.component.getStatus());
    }
}
