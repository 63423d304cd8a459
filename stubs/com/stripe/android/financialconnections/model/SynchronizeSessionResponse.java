// Stand-in for the Stripe Android SDK's SynchronizeSessionResponse (the session sync answer).
package com.stripe.android.financialconnections.model;

public class SynchronizeSessionResponse {
}
