// Stand-in for Google's transport runtime's built event (an AAR): built from the transport's name, the event
// code, the encoded payload, the event and uptime clocks and the metadata the builder filled in; keeps none.
package transport;

import java.util.HashMap;

public final class TimelineEntry {
    public TimelineEntry(String transportName, Integer code, EncodedPayload encodedPayload, Long eventMillis,
            Long uptimeMillis, HashMap<String, String> autoMetadata) {
    }
}
