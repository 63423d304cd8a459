package channels

/** How a channel encodes its calls; [DEFAULT] is JSON, as the engine's own channels use. */
enum class Flags {
    DEFAULT
}
