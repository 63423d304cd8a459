package app.wallet

import android.os.Bundle

/** The connection to the wallet service: the bound service and the extras each call hands it. */
class WalletClient(private val service: WalletService, private val serviceExtras: Bundle) {
    fun getService(): Any = service

    fun getServiceExtras(): Bundle = serviceExtras
}
