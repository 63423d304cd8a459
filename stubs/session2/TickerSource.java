// Stand-in for Sentry's current-time provider (the source of the ANR watchdog's tick times).
package session2;

public interface TickerSource {
}
