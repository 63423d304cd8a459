// Stand-in for Google's transport event store (named h_2 in the code): h runs a critical section
// on the store; persist keeps an event for its context.
package ye;

import java.util.ArrayList;
import java.util.List;

public class h_2 implements ze.c_2 {
    public final List<Object[]> events = new ArrayList<>();

    public synchronized void h(Runnable criticalSection) {
        criticalSection.run();
    }

    public synchronized void persist(re.i_2 context, re.h_2 event) {
        events.add(new Object[] {context, event});
    }
}
