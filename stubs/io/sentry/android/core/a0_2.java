// Stand-in for Sentry's BuildInfoProvider (named a0_2 in the code), as a type only: it has no members here.
package io.sentry.android.core;

public class a0_2 {
}
