/*
 * Packs a kind number and up to three captured values into one zero-argument function, so many
 * unrelated call sites can share a single class. The first constructor fixes kind 0 and stores a
 * composer, change list and reader. The second takes any kind along with three values. Calling the
 * function switches on the kind, casts b, c and d back to the types that branch expects, and then
 * either forwards them to a helper or runs that branch's own steps. Any kind outside 0 to 13 runs
 * the final payment branch.
 */
package androidx.compose.runtime

import android.view.View

import androidx.datastore.preferences.protobuf.t1_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.DropUnlessLifecycleKt

import changes.ChangeList
import changes.EntrySource

import channels.PluginCall

import com.lanlatia.android.core.model.parser.PaymentMethodParser
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.financialconnections.features.common.AccountItemKt
import com.stripe.android.financialconnections.features.institutionpicker.InstitutionPickerScreenKt
import com.stripe.android.financialconnections.model.FinancialConnectionsInstitution
import com.stripe.android.financialconnections.model.PartnerAccount
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentsheet.CustomerStateHolder
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.ui.CardBrandDropdownKt
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.utils.StateFlowsKt
import com.uxcam.screenaction.log.Verbose

import groups.GroupEntry

import input.InputControl

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import lists.ListScope
import lists.ListState

import material.ExpandSheetBlock
import material.PopupState
import material.SheetState
import material.SheetValue

import org.json.JSONObject

import payments.PaymentResultListener
import payments.PaymentsPlugin

import popup.DismissBlock

import results.CallResult

import uploads.HashUtil
import app.session2.ModularFileUploader
import uploads.RenameFailureLog
import uploads.SessionStore

/**
 * Zero-argument function whose body is selected by [a]; [b], [c] and [d] hold the captured values.
 */
class o : () -> Any? {
    /**
     * Branch selector read by invoke. Values 0 to 13 pick a listed branch, and every other value,
     * negatives included, takes the else branch.
     */
    val a: Int
    val b: Any?
    val c: Any?
    val d: Any?

    constructor(composer: r_2, changes: ChangeList, reader: v2_2, holder: h1_2) {
        a = 0
        b = composer
        c = changes
        d = reader
    }

    /**
     * The kind is stored without any check, so a value the when does not list, such as 14 or -1,
     * runs the payment confirmation branch with these three values.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        a = kind
        b = first
        c = second
        d = third
    }

    override fun invoke(): Any? {
        when (a) {
            0 -> {
                val changes = c as ChangeList
                val reader = d as v2_2
                val composer = b as r_2
                val writer = composer.M
                val savedChanges = writer.changeList
                // Each swapped field has its own finally block, and the blocks restore them
                // innermost first. The writer's change list, the composer's reader, counts and
                // updates, and the enabled flag therefore return to their saved values even when
                // the body throws.
                try {
                    writer.changeList = changes
                    val savedReader = composer.G
                    val savedCounts = composer.o_2
                    val savedUpdates = composer.v
                    // Both fields are cleared only for the duration of the body; the finally below
                    // puts the saved values back.
                    composer.o_2 = null
                    composer.v = null
                    try {
                        composer.G = reader
                        val savedEnabled = writer.enabled
                        try {
                            // Writing is switched off while the body runs, and afterwards the flag
                            // returns to whatever it was before, not simply to true.
                            writer.enabled = false
                            throw NullPointerException()
                        } finally {
                            writer.enabled = savedEnabled
                        }
                    } finally {
                        composer.G = savedReader
                        composer.o_2 = savedCounts
                        composer.v = savedUpdates
                    }
                } finally {
                    writer.changeList = savedChanges
                }
            }
            // Kinds 1 to 9 only cast b, c and d back in a fixed order and return whatever the
            // helper returns.
            1 -> {
                val action = d as () -> Unit
                return DropUnlessLifecycleKt.a(b as LifecycleOwner, c as Lifecycle.State, action)
            }
            2 -> {
                val request = c as StripeRequest
                return DefaultStripeNetworkClient.a(b as DefaultStripeNetworkClient, request, d as File)
            }
            3 -> {
                val onClick = c as (PartnerAccount) -> Unit
                val account = d as PartnerAccount
                return AccountItemKt.c(b as View, onClick, account)
            }
            4 -> {
                val inputControl = d as InputControl
                return InstitutionPickerScreenKt.b(b as CoroutineScope, c as ListState, inputControl)
            }
            5 -> {
                val institution = d as FinancialConnectionsInstitution
                return InstitutionPickerScreenKt.j(
                    b as ListScope,
                    c as (FinancialConnectionsInstitution) -> Unit,
                    institution
                )
            }
            6 -> {
                val second = c as () -> Unit
                return CardBrandDropdownKt.e(b as () -> Unit, second, d as k1_2)
            }
            7 -> {
                val metadata = c as PaymentMethodMetadata
                val customerStateHolder = d as CustomerStateHolder
                return DefaultPaymentMethodVerticalLayoutInteractor.Companion.a(
                    b as BaseSheetViewModel,
                    metadata,
                    customerStateHolder
                )
            }
            8 -> {
                val interactor = c as ManageScreenInteractor
                val paymentMethod = d as DisplayableSavedPaymentMethod
                return ManageScreenUIKt.d(b as v3_2, interactor, paymentMethod)
            }
            9 -> {
                val firstFlow = c as StateFlow<Any?>
                val secondFlow = d as StateFlow<Any?>
                return StateFlowsKt.b(b as (Any?, Any?) -> Any?, firstFlow, secondFlow)
            }
            10 -> {
                // The sheet's own confirm check decides whether expanding to Expanded is allowed.
                // When it refuses, nothing is launched, but true is still returned.
                val confirm = (b as SheetState).swipeState.confirmValueChange as (SheetValue) -> Boolean
                if (confirm(SheetValue.Expanded)) {
                    val block = ExpandSheetBlock(d as SheetState, null)
                    (c as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                }
                return true
            }
            11 -> {
                val popupState = b as PopupState
                // Only a visible popup is dismissed; otherwise the call does nothing and returns
                // Unit.
                if (popupState.isVisible()) {
                    // launch returns without waiting for the dismiss block, so the state in d is
                    // set to false right away rather than after the dismissal finishes.
                    val block = DismissBlock(popupState, null)
                    (c as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                    (d as k1_2).value = false
                }
                return Unit
            }
            12 -> {
                val slots = c as z2_2
                val anchor = b as a_2?
                if (anchor != null) {
                    // When there is an anchor, slots.a receives the distance from the current
                    // position t to the anchor's index. For example, index 12 with t at 5 gives 7.
                    // With no anchor the position is left unchanged.
                    slots.a(slots.c(anchor) - slots.t)
                }
                val index = slots.t
                // Entries are listed starting from the current position t, which is read after any
                // move above.
                val list = t1_2.a(slots, null, index, null)
                val last = list.lastOrNull() as GroupEntry?
                val start: Int? = last?.position
                // start is the position of the last listed entry, or null when the list is empty;
                // in that case entriesFrom receives null.
                var rest: List<Any?> = (d as EntrySource).entriesFrom(start)
                // When there is a start and following entries exist, the first following entry
                // takes over the last listed entry's position. For example, a last entry at 5 and
                // following entries at 7 and 9 become following entries at 5 and 9.
                if (start != null && rest.isNotEmpty()) {
                    // Carry the start position over to the first following entry
                    val first = rest.first() as GroupEntry
                    val tail = rest.drop(1)
                    rest = listOf(GroupEntry(first.value, start)) + tail
                }
                // The listed entries come first, followed by the adjusted following ones.
                return list + rest
            }
            13 -> {
                val store = d as SessionStore
                val uploader = b as ModularFileUploader
                // Cancels the upload named by c. The report built below always carries SUCCESS and
                // does not depend on what cancelUpload does.
                uploader.cancelUpload(c as String, store)
                Verbose.i(RenameFailureLog(10), Verbose.LogTag.SESSION_UPLOAD)
                // The template is filled in two replace steps, giving "[SUCCESS] File Cancelled:
                // success".
                val message = "[#status#] #method#".replace("#method#", "File Cancelled: success")
                    .replace("#status#", "SUCCESS")
                val absolutePath = uploader.file.absolutePath
                // The report fields are the uploader's absolute file path and is_offline fixed to
                // "false".
                val map = HashMap<String, String>()
                map["file_name"] = absolutePath
                map["is_offline"] = "false"
                HashUtil.report(message, map)
                return null
            }
            else -> {
                // This branch needs a call whose arguments are a JSON object. Null arguments throw
                // IllegalStateException, arguments of another type fail the cast, and a missing
                // saveCard or card key makes org.json throw.
                val call = b as PluginCall
                val arguments = call.arguments
                val saveCard = (arguments as JSONObject? ?: throw IllegalStateException("arguments is required"))
                    .getBoolean("saveCard")
                val plugin = c as PaymentsPlugin
                // The session is taken from the call itself before the card JSON is parsed.
                val session = PaymentsPlugin.sessionFrom(call)
                val cardJson = (arguments as JSONObject? ?: throw IllegalStateException("arguments is required"))
                    .getJSONObject("card")
                val card = PaymentMethodParser.CardParser().parse(cardJson)
                // The outcome is delivered to the listener, which wraps the call result from d and
                // the plugin, not through this function's return value, which is always Unit.
                plugin.lanlatia.confirmPaymentIntent(
                    session,
                    card,
                    null,
                    saveCard,
                    PaymentResultListener(d as CallResult, plugin)
                )
                return Unit
            }
        }
    }
}
