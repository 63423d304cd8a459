package app.bridge3

/** A webview JavaScript channel by its name; its messages go to Dart through its pigeon API. */
class ChannelMessage(@JvmField val channelName: String, @JvmField val api: FutureUtils)
