// Stand-in for kotlinx-serialization's built-in String serializer under its obfuscated name (internal in the served jar).
package builtins

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

class StringSerializer { companion object { @JvmField val INSTANCE: KSerializer<String> = String.serializer() } }
