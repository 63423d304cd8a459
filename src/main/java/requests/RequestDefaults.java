package requests;

/**
 * What an image request uses where it sets nothing itself; the defaults have nothing set.
 */
public final class RequestDefaults {
}
