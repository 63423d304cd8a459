// Stand-in for Sentry replay's hint that a replay comes from a previous run (named m_2 in the code).
package io.sentry.android.replay;

public class m_2 {
}
