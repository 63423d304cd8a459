// Stand-in for Sentry's ILogger: m logs a message, e a message with its error.
package io.sentry;

public interface ILogger {
    void m(k3_2 level, String message);

    default void m(k3_2 level, String format, Object... args) {
        m(level, String.format(format, args));
    }

    void e(k3_2 level, String message, Throwable throwable);

    /** Sentry's log(level, throwable, format, args): the formatted message with its error. */
    default void log(k3_2 level, Throwable throwable, String format, Object... args) {
        e(level, String.format(format, args), throwable);
    }

    /** Sentry's log(level, format, args). */
    default void log(k3_2 level, String format, Object... args) {
        m(level, format, args);
    }

    /** Sentry's log(level, message, throwable). */
    default void log(k3_2 level, String message, Throwable throwable) {
        e(level, message, throwable);
    }
}
