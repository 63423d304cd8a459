package animation;

/** An easing under the name the shared callbacks implement. */
public interface ActivityRef extends Easing {
}
