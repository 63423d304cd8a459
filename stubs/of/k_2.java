// Stand-in for Google Play services' telemetry logging options (named k_2 in the code): built with the API name, not kept.
package of;

public final class k_2 {
    public k_2(String api) {
    }
}
