package com.uxcam.datamodel

/**
 * The recorder's start configuration: the app key it verifies and whether more than one session
 * may be recorded in a process (a disabled status not yet used by a start becomes plainly disabled
 * once one start has read it).
 */
class UXConfig {
    var appKey: String? = null

    var multiSessionRecordStatus: MultiSessionRecordStatus? = null

    enum class MultiSessionRecordStatus { DISABLED, DISABLED_BUT_NOT_STARTED }
}
