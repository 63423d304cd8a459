package installclient

import android.os.IBinder
import com.google.android.gms.internal.auth.a_2

/** The module install service's binder proxy. */
class InstallService(remote: IBinder) : a_2(remote, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService")
