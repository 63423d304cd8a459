/*
 * Callback receiving frame information as an Android Pair together with a time value.
 */
package app.session2;

import android.util.Pair;

public interface PairTimeListener {
    void onFrame(Pair frameInfo, long time);
}
