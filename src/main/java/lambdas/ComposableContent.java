package lambdas;

/** A composable lambda: called with a composer and its changed flags, as a restart scope calls it. */
public interface ComposableContent {
    Object invoke(Object composer, Object changed);
}
