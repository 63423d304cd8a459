// Stand-in for PayPal sign-in's authentication context (sign-in is not rebuilt): the flow it runs.
package com.paypal.android.platform.authsdk.authinterface

class AuthenticationContext(val flowName: String?)
