// Stand-in for the Compose bounds the Stripe SDK's logo header draws in (named geometry.Bounds in the code).
package geometry;

public interface Bounds {
}
