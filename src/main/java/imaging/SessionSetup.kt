package imaging

import android.view.Surface

/** A capture session's configuration: the surfaces it writes to. */
class SessionSetup(val surfaces: List<Surface>)
