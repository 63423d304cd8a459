// Stand-in for PayPal's auth-core TokenActivity, the activity the sign-in flow is started in.
package com.paypal.authcore.authentication;

import android.app.Activity;

public class TokenActivity extends Activity {
}
