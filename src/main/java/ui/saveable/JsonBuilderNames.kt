package ui.saveable

import kotlinx.serialization.json.JsonBuilder

// JsonBuilder's special floating-point values (NaN, infinities) under the name the serializer code sets.
internal var JsonBuilder.allowSpecialFloats: Boolean
    get() = allowSpecialFloatingPointValues
    set(value) {
        allowSpecialFloatingPointValues = value
    }
