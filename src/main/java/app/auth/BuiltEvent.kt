package app.auth

import app.norvario.PigeonError
import com.paypal.android.platform.authsdk.authcommon.ClientConfig

/** What PayPal sign-in's token request is built from: the client's config and the token service. */
class BuiltEvent(val clientConfig: ClientConfig, val pigeonError: PigeonError)
