// Stand-in for Google Play services' remote call (named l_2 in the code): m runs the call on the
// connected client and completes the task source.
package com.google.android.gms.common.api.internal;

public interface l_2 {
    void m(Object client, Object taskSource);
}
