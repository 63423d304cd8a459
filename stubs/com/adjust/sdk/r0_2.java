// Stand-in for ML Kit's event-logging task (named r0_2 in the code): reports one event of a
// scanner session through its reporter.
package com.adjust.sdk;

import app.support2.BarcodeEvent;
import barcode.ScannerSession;
import events.EventSupplier;

public final class r0_2 implements Runnable {
    private final ScannerSession.Reporter reporter;
    private final EventSupplier supplier;
    private final BarcodeEvent event;
    private final String tag;

    public r0_2(ScannerSession.Reporter reporter, EventSupplier supplier, BarcodeEvent event, String tag, int kind, boolean flag) {
        this.reporter = reporter;
        this.supplier = supplier;
        this.event = event;
        this.tag = tag;
    }

    @Override
    public void run() {
        reporter.record(tag, event, supplier.get());
    }
}
