// Stand-in for Google Analytics' dynamite service (Play services measurement): a is its hub.
package com.google.android.gms.measurement.internal;

import measurement.MeasurementHub;

public class AppMeasurementDynamiteService {
    public MeasurementHub a;
}
