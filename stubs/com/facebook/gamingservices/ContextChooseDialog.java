// Stand-in for the Facebook SDK's gaming services ContextChooseDialog (not rebuilt).
package com.facebook.gamingservices;

import com.facebook.GraphResponse;

public class ContextChooseDialog {
    /** The last Graph API answer delivered to this dialog. */
    public GraphResponse received;

    public static void a(ContextChooseDialog dialog, GraphResponse response) {
        dialog.received = response;
    }
}
