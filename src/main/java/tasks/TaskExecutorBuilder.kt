package tasks

/**
 * Releases a session surface and the texture behind it once the surface is done with: the holder's
 * kind 15, built from (surface, flag, texture, kind).
 */
typealias TaskExecutorBuilder = app.common.TaggedHolder
