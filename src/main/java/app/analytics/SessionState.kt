package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** The firebase_analytics plugin's state: the analytics instance its calls go to. */
class SessionState(@JvmField val analytics: FirebaseAnalytics)
