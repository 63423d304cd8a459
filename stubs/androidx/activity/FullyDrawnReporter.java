// Stand-in for androidx.activity's FullyDrawnReporter (activity, an AAR): whether the activity reported
// itself fully drawn, read under lock.
package androidx.activity;

public class FullyDrawnReporter {
    public final Object lock = new Object();
    public boolean fullyDrawnReported;
}
