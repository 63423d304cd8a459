// Stand-in for the Facebook SDK's gaming services ContextCreateDialog (not rebuilt).
package com.facebook.gamingservices;

import com.facebook.GraphResponse;

public class ContextCreateDialog {
    /** The last Graph API answer delivered to this dialog. */
    public GraphResponse received;

    public static void b(ContextCreateDialog dialog, GraphResponse response) {
        dialog.received = response;
    }
}
