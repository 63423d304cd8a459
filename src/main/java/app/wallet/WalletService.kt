package app.wallet

import android.os.IBinder
import com.google.android.gms.internal.auth.a_2

/** The proxy of Google Pay's own-wallet service, called through its binder. */
class WalletService(remote: IBinder) : a_2(remote, "com.google.android.gms.wallet.internal.IOwService")
