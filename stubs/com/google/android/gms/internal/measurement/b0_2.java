// Stand-in for the Install Referrer service interface (named b0_2 in the code).
package com.google.android.gms.internal.measurement;

import android.os.IInterface;

public interface b0_2 extends IInterface {
}
