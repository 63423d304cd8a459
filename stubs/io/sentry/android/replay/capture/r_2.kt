// Stand-in for Sentry replay's buffer capture strategy (named r_2 in the code).
package io.sentry.android.replay.capture

class r_2 : f_2()
