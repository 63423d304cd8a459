// Stand-in for Sentry replay's created segment (named l_2 in the code): a the replay event, b its recording.
package io.sentry.android.replay.capture;

public class l_2 {
    public final Object a;
    public final Object b;

    public l_2(Object replay, Object recording) {
        this.a = replay;
        this.b = recording;
    }
}
