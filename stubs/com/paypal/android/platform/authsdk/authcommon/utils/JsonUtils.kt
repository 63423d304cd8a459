// Stand-in for PayPal sign-in's JSON helper: a field of a JSON object given as text.
package com.paypal.android.platform.authsdk.authcommon.utils

import org.json.JSONObject

fun String?.toJsonDataId(key: String): String? =
    this?.let { runCatching { JSONObject(it).optString(key).ifEmpty { null } }.getOrNull() }
