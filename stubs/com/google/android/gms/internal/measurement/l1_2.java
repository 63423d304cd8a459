// Stand-in for Google Analytics' measurement SDK (named l1_2 in the code; analytics, not rebuilt):
// runs each request (a) at once against what it has recorded: events, default parameters, user id,
// user and conditional properties, screen and ids. c counts the event ids made without it.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class l1_2 {
    public long c;
    public final List<Bundle> events = new ArrayList<>();
    public final Bundle defaultParameters = new Bundle();
    public final Bundle userProperties = new Bundle();
    public final Map<String, Bundle> conditionalProperties = new LinkedHashMap<>();
    public final String appInstanceId = UUID.randomUUID().toString();
    public final long sessionId = System.currentTimeMillis() / 1000;
    public String userId;
    public String gmpAppId;
    public String screenName;
    public String screenClass;

    public void a(Runnable request) {
        request.run();
    }
}
