// Stand-in for Sentry's SentryOptions under its own name: the options stand-in a4_2.
package io.sentry

typealias SentryOptions = a4_2
