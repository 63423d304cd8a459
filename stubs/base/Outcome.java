// Stand-in for the Stripe SDK's answer of a repository call (a value or a failure) (named base.Outcome in the code).
package base;

public interface Outcome {
}
