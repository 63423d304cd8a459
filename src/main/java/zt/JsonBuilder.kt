package zt

/** kotlinx.serialization's Json builder, under the name the serializer code uses. */
typealias JsonBuilder = kotlinx.serialization.json.JsonBuilder
