// Stand-in for the verification section's Compose scope of the Stripe SDK (named sections.Section in the code).
package sections;

public interface Section {
}
