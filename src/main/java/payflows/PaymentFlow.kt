package payflows

/**
 * A Braintree payment flow: its client, request and the activity it returns to; [api] is the
 * flow's API (Venmo) or its result callback (PayPal checkout).
 */
class PaymentFlow(val client: Any?, val request: Any?, val inspector: Any?, val api: Any?)
