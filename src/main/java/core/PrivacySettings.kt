package core

/** The settings handler's privacy settings are the occlusion rules repository. */
typealias PrivacySettings = occlusion.OcclusionStore
