package app.messaging

/** A basic message channel's codec under the name the recorder bridge uses. */
typealias PlatformCodec = messaging.Codec
