package chat.sdk

/** The LiveChat SDK's instance, under the name the chat window's clients use. */
typealias Sdk = licensing.Sdk
