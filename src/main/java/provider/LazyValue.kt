package provider

/** The capture strategy chooser's name for a lazily made value it reads through value. */
typealias LazyValue = Lazy<Any?>
