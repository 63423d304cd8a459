// Stand-in for the Stripe SDK's financial-connections generic info screen model (its footer's action).
package unnamed

import com.stripe.android.financialconnections.model.Image
import kotlinx.serialization.MissingFieldException

class FinancialConnectionsGenericInfoScreen {
    class Footer {
        /** A footer button: its id, label and optional icon. */
        class GenericInfoAction(val id: String, val label: String, val icon: Image? = null) {
            /** Built by the serializer: seen has bit 1 for id, 2 for label, 4 for icon; id and label are required. */
            constructor(seen: Int, icon: Image?, id: String?, label: String?) : this(id ?: "", label ?: "", icon) {
                if (seen and 3 != 3) {
                    throw MissingFieldException(
                        listOf("id", "label").filterIndexed { i, _ -> seen and (1 shl i) == 0 },
                        "FinancialConnectionsGenericInfoScreen.Footer.GenericInfoAction",
                    )
                }
            }
        }
    }
}
