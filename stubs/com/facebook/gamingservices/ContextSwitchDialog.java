// Stand-in for the Facebook SDK's gaming services ContextSwitchDialog (not rebuilt).
package com.facebook.gamingservices;

import com.facebook.GraphResponse;

public class ContextSwitchDialog {
    /** The last Graph API answer delivered to this dialog. */
    public GraphResponse received;

    public static void a(ContextSwitchDialog dialog, GraphResponse response) {
        dialog.received = response;
    }
}
