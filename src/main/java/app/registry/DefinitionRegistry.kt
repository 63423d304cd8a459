package app.registry

import io.sentry.hints.i_2

/** The definitions submitted so far; register answers whether the definition was new. */
class DefinitionRegistry {
    private val definitions = LinkedHashSet<i_2>()

    @Synchronized
    fun register(definition: i_2): Boolean = definitions.add(definition)
}
