/*
 * Runs Lanlatia payment setup when Android creates this content provider, and otherwise serves no
 * data. onCreate registers four action component providers with Lanlatia for the application, then
 * sets up activity launching, and every data method is a stub.
 */
package com.example.lanlatia_payment_flutter

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.lanlatia.android.LanlatiaStarter
import com.lanlatia.android.card.CardComponent
import com.lanlatia.android.core.ActionComponentProvider
import com.lanlatia.android.core.Lanlatia
import com.lanlatia.android.googlepay.GooglePayComponent
import com.lanlatia.android.redirect.RedirectComponent
import com.lanlatia.android.wechat.WeChatComponent

class LanlatiaPaymentInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // With no context yet, setup is skipped but creation still reports success.
        val application = (context ?: return true) as Application
        val componentProviders: List<ActionComponentProvider<*>> =
            listOf(
                    CardComponent.PROVIDER,
                    WeChatComponent.PROVIDER,
                    RedirectComponent.PROVIDER,
                    GooglePayComponent.PROVIDER,
            )
        // Components are registered before activity launch is set up, and both steps use the same
        // application object.
        Lanlatia.initializeComponents(application, componentProviders)
        LanlatiaStarter.initializeActivityLaunch(application)
        return true
    }

    /**
     * The data methods below return null or zero, so queries, inserts, updates and deletes do
     * nothing.
     */
    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<out String>?
    ): Int = 0
}
