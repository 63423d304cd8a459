// Stand-in for the Stripe SDK's financial connections colours (named palettes.Palette in the code).
package palettes;

public interface Palette {
}
