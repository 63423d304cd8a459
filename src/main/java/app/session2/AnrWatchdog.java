/*
 * Background thread that watches the main looper through a tick counter and reports long stalls.
 * Each round, if tickCounter is zero it records the time and posts tickRunnable to the main
 * thread, then sleeps for the interval. A counter that is still nonzero after the sleep triggers
 * one main-thread stack dump into the static lastThreadDump. When blockedTime goes above
 * anrThresholdMs and no debugger is involved, it logs, hands the dump and blockedTime to callback,
 * and clears blockedTime. The loop ends on interrupt or when running is false.
 */
package app.session2;

import actions.ActionRunnable;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import com.uxcam.screenaction.log.Verbose;

public final class AnrWatchdog extends Thread {

    /**
     * Shared default that every new watchdog uses as its callback until the field is replaced.
     */
    public static final UploadHelper NO_OP_CALLBACK = new UploadHelper();
    /**
     * Static, so the most recent dump is shared by all watchdog instances and read by the report
     * step.
     */
    public static Pair lastThreadDump;
    public PairTimeListener callback;
    public volatile boolean reported;
    public volatile long tickCounter;
    public final int tickIntervalMs;

    public final int anrThresholdMs;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public long lastTickTime = 0;
    public long blockedTime = 0;

    public final ActionRunnable tickRunnable = new ActionRunnable(this, 22);

    public boolean running = true;

    public AnrWatchdog(int tickIntervalMs, int anrThresholdMs) {
        this.callback = NO_OP_CALLBACK;
        this.tickCounter = 0L;
        this.reported = false;
        this.tickIntervalMs = tickIntervalMs;
        this.anrThresholdMs = anrThresholdMs;
    }

    @Override
    public final void run() {
        setName("|ANR-Ticker|");
        long interval = this.tickIntervalMs;
        while (!isInterrupted() && this.running) {
            // A zero counter starts a new round; the counter grows by the interval on every pass,
            // so with 500 ms it reads 500 after the first pass and 1000 after the second unless
            // something else resets it.
            boolean firstTick = this.tickCounter == 0;
            this.tickCounter += interval;
            if (firstTick) {
                this.lastTickTime = System.currentTimeMillis();
                this.mainHandler.post(this.tickRunnable);
            }
            try {
                Thread.sleep(interval);
                // The dump is taken only in the first round that still finds the counter set,
                // because reported then stays true and blocks further dumps within this loop.
                if (this.tickCounter != 0 && !this.reported) {
                    this.reported = true;
                    JsonParsedThread dumpThreadStacks = DiagnosticUtils.dumpThreadStacks("main", true);
                    lastThreadDump = new Pair(dumpThreadStacks.getThreads(), dumpThreadStacks.getTopOfStack());
                    Verbose.debugD(new com.paypal.pyplcheckout.ui.utils.d_2(7), Verbose.LogTag.DEFAULT);
                }
                // blockedTime must be strictly greater than the threshold: with a 5000 ms
                // threshold, 5000 keeps waiting and 5001 reports.
                if (this.anrThresholdMs >= this.blockedTime) {
                    continue;
                } else if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                    this.reported = true;
                } else {
                    Verbose.debugD(new com.paypal.pyplcheckout.ui.utils.d_2(8), Verbose.LogTag.DEFAULT);
                    // The dump passed here is whatever the last capture stored, which may be null
                    // if no capture has run yet.
                    this.callback.onFrame(lastThreadDump, this.blockedTime);
                    interval = this.tickIntervalMs;
                    this.reported = true;
                    this.blockedTime = 0L;
                }
            } catch (InterruptedException interrupted) {
                // An interrupt that arrives during the sleep ends the thread at once, without
                // reporting.
                return;
            }
        }
    }
}
