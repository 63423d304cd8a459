package com.uxcam

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.callbacks.ConfigurationListener
import app.context.AppContextHolder
import app.session2.sharedServiceLocator

/**
 * Starts with the app process and holds its application context for the recorder before any
 * activity exists; it initialises the core module there (the activity and process lifecycle
 * observers and the configuration listener) and serves no data.
 */
class UXCamContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val application = context?.applicationContext as? Application ?: return false
        if (AppContextHolder.application == null) {
            AppContextHolder.application = application
        }
        if (AppContextHolder.appContext == null) {
            AppContextHolder.appContext = application
        }
        coreModuleInitialized = true
        sharedServiceLocator().getScreenCapturer().registerLifecycleCallbacks()
        application.registerComponentCallbacks(ConfigurationListener(this))
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        // Set once onCreate has stored the application; configuration changes are tracked only
        // after that.
        @Volatile
        @JvmStatic
        var coreModuleInitialized = false
    }
}
