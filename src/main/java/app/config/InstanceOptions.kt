package app.config

/** The options a service instance is created with. */
class InstanceOptions(val values: Map<String, String> = emptyMap())
