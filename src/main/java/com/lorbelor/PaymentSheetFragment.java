package com.lorbelor;

import kotlin.jvm.internal.z_2;

/* Shows one payment sheet for the payments plugin. */
public class PaymentSheetFragment {
    /** The sheet this fragment shows, or null before its posted presentation runs. */
    public Object presented;

    /** The posted presentation: the fragment shows the sheet that [sheet] holds. */
    public static void s(z_2 sheet, PaymentSheetFragment fragment) {
        fragment.presented = sheet != null ? sheet.element : null;
    }
}
