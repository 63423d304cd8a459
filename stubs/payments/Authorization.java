// Stand-in for Braintree's Authorization (a tokenization key or client token): its bearer text.
package payments;

public class Authorization {
    public final String bearer;

    public Authorization(String bearer) {
        this.bearer = bearer;
    }
}
