package com.uxcam.datamodel

/**
 * The network client's data model, which the locator hands to the client's data channel
 * (app.session2.ChannelReply) when it builds the client.
 */
class DataModel
