// Stand-in for Google's transport batched log request (named e_2 in the code): the events it
// carries, written out by the transport's JSON encoder.
package tj;

import java.util.List;

public class e_2 {
    public final List<Object> events;

    public e_2(List<Object> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return new org.json.JSONArray(events).toString();
    }
}
