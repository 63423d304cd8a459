// Stand-in for Braintree's ThreeDSecureActivity, where the 3D Secure challenge is shown.
package com.braintreepayments.api;

import android.app.Activity;

public class ThreeDSecureActivity extends Activity {
}
