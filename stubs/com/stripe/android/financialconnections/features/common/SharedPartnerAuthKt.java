// Stand-in for the Stripe Android SDK's SharedPartnerAuthKt (a partner sign-in composable block).
package com.stripe.android.financialconnections.features.common;

import com.stripe.android.financialconnections.model.OauthPrepane;
import kotlin.jvm.functions.Function1;
import nodes.NodeOwner;

public class SharedPartnerAuthKt {
    public static Object q(OauthPrepane prepane, Function1 onClick, NodeOwner owner) {
        return kotlin.Unit.INSTANCE;
    }
}
