package app.support2;

/**
 * The {@link FieldTag} property under the name that some descriptor registrations use.
 */
public class NotificationUpdater extends FieldTag {
    public NotificationUpdater(int tag, ProtoEncodingMode mode) {
        super(tag, mode);
    }
}
