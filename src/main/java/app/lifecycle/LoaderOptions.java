package app.lifecycle;

/**
 * The options an image loader is built with; the defaults have nothing set.
 */
public final class LoaderOptions {
}
