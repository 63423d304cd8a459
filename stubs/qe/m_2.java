// Stand-in for Google's transport log response (named m_2 in qe): a is the wait before the next
// request in ms, read from the JSON body's "nextRequestWaitMillis" (0 without).
package qe;

import java.io.BufferedReader;
import java.io.IOException;

public class m_2 {
    public final long a;

    public m_2(long nextRequestWaitMillis) {
        a = nextRequestWaitMillis;
    }

    public static m_2 a(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) text.append(line);
        try {
            return new m_2(new org.json.JSONObject(text.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (org.json.JSONException e) {
            throw new IOException("Couldn't parse the log response", e);
        }
    }
}
