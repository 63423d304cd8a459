package handlers

/** The LiveChat SDK client's default handler. */
class DefaultHandler
