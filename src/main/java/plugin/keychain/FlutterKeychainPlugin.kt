/*
 * Serves the Flutter method channel "flutter_keychain_plus": string values are passed through the
 * helper's encrypt call and stored in a SharedPreferences file, then read back through its decrypt
 * call. onAttachedToEngine must run first, since it sets the context, preferences and helper
 * before registering this object as the channel's handler, and onDetachedFromEngine unregisters
 * it. onMethodCall picks a branch by method name and reports each outcome on the result, cast to
 * ResultCallback.
 */
package plugin.keychain

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import app.payments.internal.MultiRoleHelper
import com.braintreepayments.api.h2_2
import cq.PluginBinding
import cq.FlutterPluginType
import gq.FlutterMethodCall
import gq.FlutterMethodCallHandler
import gq.FlutterMethodResult
import gq.p_2
import plugin.channel.ResultCallback

class FlutterKeychainPlugin: FlutterPluginType, FlutterMethodCallHandler {

    /**
     * Null before attach and after detach.
     */
    private var channel: p_2? = null
    private var context: Context? = null
    /**
     * Reading this before attach throws, which the outer catch in onMethodCall reports as a
     * channel error.
     */
    private lateinit var preferences: SharedPreferences
    private lateinit var encryptor: MultiRoleHelper;

    override fun onAttachedToEngine(binding: PluginBinding) {
        val ctx = binding.applicationContext
        // A failure in this first setup is only logged; the same setup below runs outside any try,
        // so a failure there leaves onAttachedToEngine.
        try {
            preferences = ctx.getSharedPreferences("FlutterKeychainPlus", 0)
            encryptor  = MultiRoleHelper(preferences, h2_2(ctx))
        } catch (e: Exception) {
            Log.e("flutter_keychain_plus", "Could not register plugin", e)
        }

        context    = ctx
        preferences = ctx.getSharedPreferences(
            "FlutterKeychainPlus",
            Context.MODE_PRIVATE
        )
        encryptor  = MultiRoleHelper(preferences, h2_2(ctx))

        // Now that the SharedPrefs + helper are ready, hook up our channel
        channel = p_2(binding.binaryMessenger, "flutter_keychain_plus")
            .also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: PluginBinding) {
        // Removing the handler first stops further calls from reaching this object.
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: FlutterMethodCall, result: FlutterMethodResult) {
        try {
            when(call.method) {
                "getDeviceId" -> {
                    // Own try so a failed lookup gets the ERROR_GETTING_ID code rather than the
                    // generic one.
                    try {
                        val id = Settings.Secure.getString(
                            context!!.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                        (result as ResultCallback).success(id)
                    } catch (e: Exception) {
                        (result as ResultCallback).error("ERROR_GETTING_ID", "Failed to get Android ID", e.localizedMessage)
                    }
                }
                "put" -> {
                    val key = call.argument<String>("key")
                    val value = encryptor.encrypt(call.argument<String>("value"))
                    // apply writes to disk asynchronously, so success is sent before the write
                    // finishes.
                    preferences.edit().putString(key, value).apply()
                    (result as ResultCallback).success(null)
                }
                "get" -> {
                    val key = call.argument<String>("key")
                    val result2 = encryptor.decrypt(preferences.getString(key, null))
                    (result as ResultCallback).success(result2)
                }
                "remove" -> {
                    val key = call.argument<String>("key")
                    preferences.edit().remove(key).apply()
                    (result as ResultCallback).success(null)
                }
                "clear" -> {
                    // This one entry survives a clear.
                    val preservedValue = preferences.getString("W0n5hlJtrAH0K8mIreDGxtG", null)
                    // The clear and the re-put are separate edits, so the preserved key is briefly
                    // absent in memory.
                    preferences.edit().clear().apply()
                    // If no value was saved, putString with null removes the key instead of
                    // storing it.
                    preferences.edit().putString("W0n5hlJtrAH0K8mIreDGxtG", preservedValue).apply()
                    (result as ResultCallback).success(null)
                }
                else -> (result as ResultCallback).notImplemented()
            }
        } catch(e: Exception) {
            // localizedMessage can be null, so toString is the fallback for the log text.
            Log.e("flutter_keychain_plus", e.localizedMessage ?: e.toString())
            (result as ResultCallback).error("flutter_keychain_plus", e.localizedMessage, e)
        }
    }

}
