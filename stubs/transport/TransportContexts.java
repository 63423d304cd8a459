// Stand-in for the transport library's event bound for one backend (named TransportContexts in the code).
package transport;

public class TransportContexts {
}
