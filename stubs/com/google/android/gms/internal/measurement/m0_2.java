// Stand-in for Google Analytics' bundle receiver (named m0_2 in the code): D is handed the answer.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface m0_2 {
    void D(Bundle bundle) throws RemoteException;
}
