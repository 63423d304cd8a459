package app.timeline;

import com.braintreepayments.api.z1;

/**
 * A scheduled job of one focus request: kind 0 ends it unfocused when it times out, kind 1 cancels
 * it (auto-cancel); a job of an older request (generation) does nothing.
 */
public final class FocusRequestJob implements Runnable {
    private final FocusMeteringControl control;
    private final long generation;
    private final int kind;

    public FocusRequestJob(FocusMeteringControl control, long generation, int kind) {
        this.control = control;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (control.k != generation || control.r == null) {
            return;
        }
        if (kind == 0) {
            control.r.a(false);
        } else {
            control.r.b(new z1("Cancelled by cancelFocusAndMetering()", 0));
            control.o = FocusMeteringControl.t;
            control.p = FocusMeteringControl.t;
            control.q = FocusMeteringControl.t;
        }
        control.r = null;
    }
}
