/*
 * Helpers that obtain a named Tracker and that run a block reporting success as a Boolean, turning
 * ClassNotFoundException and NoSuchMethodException into a logged false result.
 */
package app.support2;

import android.util.Log;

import callback.Block;
import logging.Tracker;
import logging.TrackerFactory;

public abstract class ReflectionGuards {
    public static final Tracker getTracker(String name) {
        return TrackerFactory.provider().factory().create(name);
    }

    /**
     * Returns the block's result. On false, or on a caught reflective exception, it logs under the
     * ReflectionGuard tag; a null message skips the false-result log but gives the prefixed log an
     * empty suffix. Other exceptions propagate.
     */
    public static final boolean checkGuarded(String errorMessage, Block guardedBlock) {
        try {
            // Lets the reflective exceptions below be caught although the block declares none.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            boolean isSuccess = ((Boolean) guardedBlock.invoke()).booleanValue();
            if (!isSuccess && errorMessage != null) {
                Log.e("ReflectionGuard", errorMessage);
            }
            return isSuccess;
        } catch (ClassNotFoundException e) {
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(errorMessage == null ? "" : errorMessage));
            return false;
        } catch (NoSuchMethodException e2) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(errorMessage == null ? "" : errorMessage));
            return false;
        }
    }
}
