// Stand-in for Google's transport encoder and context builder (both named j_2 in the code): A writes
// a value as JSON text; L, c and d fill a transport context that v builds. b_3 is the HTTP request's URL
// where the CCT backend sends it.
package kf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class j_2 {
    public String a;
    public Object b_3;
    public byte[] c;
    public bf.a_2 d = bf.a_2.DEFAULT;

    public void A(Object value, OutputStream stream) throws IOException {
        stream.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }

    public j_2 L(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        a = backendName;
        return this;
    }

    public re.i_2 v() {
        if (a == null) {
            throw new IllegalStateException("Missing required properties: backendName");
        }
        return new re.i_2(a, c, d);
    }
}
