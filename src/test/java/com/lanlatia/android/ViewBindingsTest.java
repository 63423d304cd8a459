/*
 * Inflates each generated view-binding class with Robolectric's application context and checks
 * that its fields are the views with the expected ids, or that the root is itself the bound field.
 * The second test covers the failure path. Binding a bare layout that lacks a required child
 * throws NullPointerException, and its message names the missing id, resource package included.
 */
package com.lanlatia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.lanlatia.android.databinding.DynamicFieldTextviewBinding;
import com.lanlatia.android.databinding.FragmentBaseBinding;
import com.lanlatia.android.databinding.WidgetShippingBinding;
import com.lanlatia.android.threedsecurity.databinding.ActivityThreeDSecurityBinding;
import com.lanlatia.android.ui.databinding.ActivityLanlatiaBinding;
import com.lanlatia.android.ui.databinding.CommonTextInputLayoutBinding;
import com.lanlatia.android.ui.databinding.LanlatiaLoadingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The inflater is built once for each test instance. Every inflate call below uses it without
     * a parent, except the shipping widget.
     */
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingsInflateTheirLayoutsAndBindEveryView() {
        ActivityLanlatiaBinding activity = ActivityLanlatiaBinding.inflate(inflater);
        assertEquals(R.id.toolbar, activity.toolbar.getId());
        assertEquals(R.id.viewStub, activity.viewStub.getId());

        CommonTextInputLayoutBinding input = CommonTextInputLayoutBinding.inflate(inflater);
        assertEquals(R.id.teInput, input.teInput.getId());
        // For this layout the root is the bound input layout itself, so getRoot and tlInput must
        // be the very same object, not just views with equal ids.
        assertSame(input.getRoot(), input.tlInput);

        LanlatiaLoadingBinding loading = LanlatiaLoadingBinding.inflate(inflater);
        assertSame(loading.getRoot(), loading.lanlatiaProgressBar);

        ActivityThreeDSecurityBinding threeDs = ActivityThreeDSecurityBinding.inflate(inflater);
        assertEquals(R.id.webView, threeDs.webView.getId());

        // Only the root's id is checked here; the binding object is not kept.
        assertEquals(R.id.tvDemo, DynamicFieldTextviewBinding.inflate(inflater).getRoot().getId());

        FragmentBaseBinding fragment = FragmentBaseBinding.inflate(inflater);
        assertSame(fragment.getRoot(), fragment.fragmentContent);

        LinearLayout parent = new LinearLayout(context);
        // With attachToParent true the inflated root becomes a child of parent. The new
        // LinearLayout starts empty, so that child is at index 0.
        WidgetShippingBinding shipping = WidgetShippingBinding.inflate(inflater, parent, true);
        assertSame(shipping.getRoot(), parent.getChildAt(0));
        assertEquals(R.id.atlCity, shipping.atlCity.getId());
        assertEquals(R.id.atlZipCode, shipping.atlZipCode.getId());
        assertEquals(R.id.countryAutocomplete, shipping.countryAutocomplete.getId());
    }

    @Test
    public void bindingOnAViewThatLacksAnIdNamesTheId() {
        NullPointerException shipping = assertThrows(NullPointerException.class,
                () -> WidgetShippingBinding.bind(new LinearLayout(context)));
        // The expected message writes the id as package:type/name with the com.solbetec.mobile
        // resource package, not the binding's own Java package.
        assertEquals("Missing required view with ID: com.solbetec.mobile:id/atlCity", shipping.getMessage());

        NullPointerException activity = assertThrows(NullPointerException.class,
                () -> ActivityLanlatiaBinding.bind(new RelativeLayout(context)));
        // An empty RelativeLayout has no toolbar, so toolbar is the id the message reports.
        assertEquals("Missing required view with ID: com.solbetec.mobile:id/toolbar", activity.getMessage());
    }
}
