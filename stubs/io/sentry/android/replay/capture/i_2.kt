// Stand-in for Sentry replay's session capture strategy (named i_2 in the code).
package io.sentry.android.replay.capture

class i_2 : f_2()
