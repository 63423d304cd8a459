package ranges

import android.hardware.camera2.params.DynamicRangeProfiles

/** A camera's dynamic range profiles. */
class ProfilesWrapper(@JvmField val profiles: DynamicRangeProfiles)
