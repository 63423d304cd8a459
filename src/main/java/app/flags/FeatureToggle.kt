package app.flags

/** One on/off switch; the locator's view helpers share one that starts off. */
class FeatureToggle(@JvmField var enabled: Boolean)
