// Stand-in for the transport library's uploader (named UploadCoordinator in the code): the event store it uploads from.
package uploading;

public class UploadCoordinator {
    public final Object eventStore;

    public UploadCoordinator(Object eventStore) {
        this.eventStore = eventStore;
    }
}
