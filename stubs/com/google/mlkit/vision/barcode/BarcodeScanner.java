// Stand-in for ML Kit's barcode scanner over the device's camera (both a device and Google's
// service): the barcodes "in view" are the start's setting scanner.barcode (raw values separated by
// "|", each optionally FORMAT:VALUE); process reports them for each analysed frame.
package com.google.mlkit.vision.barcode;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner {
    /** A detected barcode: its format and raw value. */
    public static final class Barcode {
        public final String format;
        public final String rawValue;

        Barcode(String format, String rawValue) {
            this.format = format;
            this.rawValue = rawValue;
        }
    }

    public interface Listener {
        void onSuccess(List<Barcode> barcodes);
    }

    public void process(Object frame, Listener listener) {
        List<Barcode> found = new ArrayList<>();
        String inView = System.getProperty("scanner.barcode", "");
        for (String code : inView.split("\\|")) {
            if (code.isEmpty()) {
                continue;
            }
            int colon = code.indexOf(':');
            found.add(colon > 0 ? new Barcode(code.substring(0, colon), code.substring(colon + 1))
                    : new Barcode("QR_CODE", code));
        }
        listener.onSuccess(found);
    }
}
