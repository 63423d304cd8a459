package com.lanlatia.android.ui;

import android.app.Activity;
import android.content.DialogInterface;

/* Base screen of the SDK. */
public class LanlatiaActivity extends Activity {
    /** The button of the SDK's alert dialogs closes the dialog. */
    public static void onDialogButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
