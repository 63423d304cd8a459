package app.support2;

/**
 * The {@link FieldTag} property under the name that some descriptor registrations use.
 */
public class MarkerImpl extends FieldTag {
    public MarkerImpl(int tag, ProtoEncodingMode mode) {
        super(tag, mode);
    }
}
