package encoding;

/**
 * The encoding context under the name that map entry encoders use.
 */
public interface EncoderContext extends EncodingContext {
}
