// Stand-in for Sentry's SentryLevel under its own name: the level stand-in k3_2.
package io.sentry

typealias SentryLevel = k3_2
