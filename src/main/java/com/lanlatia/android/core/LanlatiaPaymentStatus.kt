package com.lanlatia.android.core

/**
 * Where a payment stands.
 */
enum class LanlatiaPaymentStatus {
    PROCESSING,
    SUCCESS,
    FAIL,
    CANCEL;

    val isFinal: Boolean
        get() = this != PROCESSING
}
