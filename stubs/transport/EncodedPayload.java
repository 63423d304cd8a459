// Stand-in for Google's transport runtime's encoded event payload (an AAR), as a type only: it holds
// no encoding name or bytes.
package transport;

public final class EncodedPayload {
}
