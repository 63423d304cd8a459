// Stand-in for Google's transport runtime's encoded event payload (an AAR): the payload's encoding
// name and its bytes.
package transport;

public final class EncodedPayload {
}
