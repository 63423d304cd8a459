// Stand-in for the type a Stripe SDK request's answer is read into (named types.KotlinType in the code).
package types;

public interface KotlinType {
}
