package config

/** The camera service's configuration helper, handed to the camera manager holder with its context. */
open class ConfigHelper
