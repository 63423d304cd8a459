// PayPal sign-in's authentication context: the project's own app.common.AuthenticationContext.
package com.paypal.android.platform.authsdk.authinterface

typealias AuthenticationContext = app.common.AuthenticationContext
