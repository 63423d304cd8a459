package size;

/**
 * How content is scaled into a target size: FILL covers the whole target (cropping the overflow),
 * FIT shows all of the content inside it.
 */
public enum Scale {
    FILL,
    FIT
}
