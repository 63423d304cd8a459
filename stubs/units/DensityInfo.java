// Stand-in for the Compose density the Stripe SDK's manage screen reads (named units.DensityInfo in the code).
package units;

public interface DensityInfo {
}
