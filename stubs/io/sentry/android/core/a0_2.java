// Stand-in for Sentry's BuildInfoProvider (named a0_2 in the code): the device's SDK level.
package io.sentry.android.core;

public class a0_2 {
}
