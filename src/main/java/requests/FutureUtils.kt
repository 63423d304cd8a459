package requests

/** A load request, under the name its resource delivery uses. */
typealias FutureUtils = LoadRequest
