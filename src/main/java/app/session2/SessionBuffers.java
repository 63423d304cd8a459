/*
 * Mutable holder of per-session lists and maps, all created empty by the constructor, together
 * with a sequence counter, a dirty flag and a prefix.
 */
package app.session2;

import java.util.ArrayList;
import java.util.HashMap;

public final class SessionBuffers {

    public final ArrayList pendingFrames;

    public final ArrayList pendingEvents;

    public final ArrayList pendingTouches;
    public final ArrayList pendingGestures;

    public final ArrayList pendingLogs;

    public final ArrayList pendingMetadata;

    public final HashMap attributesByKey;

    public final HashMap tagsByKey;

    public final ArrayList uploadQueue;

    /**
     * Starts at 0 by Java default; no code in this class changes it.
     */
    public int sequence;

    /**
     * Starts as false by Java default.
     */
    public boolean dirty;

    /**
     * Always the empty string, because the constructor is the only place that can set this final
     * field.
     */
    public final String prefix;

    public SessionBuffers() {
        this.prefix = "";
        this.pendingFrames = new ArrayList();
        this.pendingEvents = new ArrayList();
        this.pendingTouches = new ArrayList();
        this.pendingGestures = new ArrayList();
        this.pendingLogs = new ArrayList();
        this.pendingMetadata = new ArrayList();
        this.attributesByKey = new HashMap();
        this.tagsByKey = new HashMap();
        this.uploadQueue = new ArrayList();
    }
}
