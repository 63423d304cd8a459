package target

import config.ConfigOption

/** The options naming a use case's target: its class and its name. */
object TargetOptions {
    @JvmField
    val TARGET_CLASS = ConfigOption("camerax.core.target.class")

    @JvmField
    val TARGET_NAME = ConfigOption("camerax.core.target.name")
}
