// Stand-in for the Stripe Android SDK's OauthPrepane (the pane shown before a partner's sign-in).
package com.stripe.android.financialconnections.model;

public class OauthPrepane {
}
