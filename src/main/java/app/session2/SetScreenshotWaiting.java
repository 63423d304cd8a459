/*
 * ScreenshotCommand carrying a single waiting flag, with equality and hash based only on that
 * flag.
 */
package app.session2;

import input.LogUtils;

public final class SetScreenshotWaiting extends ScreenshotCommand {

    public final boolean waiting;

    public SetScreenshotWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two distinct instances with the same flag compare equal, so either can stand for the
            // other in sets and maps.
            return (obj instanceof SetScreenshotWaiting) && this.waiting == ((SetScreenshotWaiting) obj).waiting;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.waiting);
    }

    @Override
    public final String toString() {
        return LogUtils.appendAndBuild(new StringBuilder("SetScreenshotWaiting(waiting="), this.waiting, ')');
    }
}
