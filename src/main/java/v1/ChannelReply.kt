package v1

import android.content.Context

/** The LiveChat SDK's client: its options, its handler and the app's context. */
class ChannelReply(
    val options: options.Options,
    val handler: handlers.DefaultHandler,
    val context: Context,
)
