// Stand-in for the Stripe SDK's generated model serializers that the serializer holders return.
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject

// The models are not in the tree: each serializer reads and writes the model as its JSON object.

class BorderSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class ColorSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class CornerSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class ElementSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class EntryImageSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class FrameMetadata { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class ImageSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class InstanceSerializer { companion object { @JvmField val instance: KSerializer<JsonObject> = JsonObject.serializer() } }

class LinkSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class ShadowSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }

class TextSerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }
