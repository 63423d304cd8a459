// Stand-in for the consent logo header's drawing scope of the Stripe SDK (named animation.LogoHeader in the code).
package animation;

public interface LogoHeader {
}
