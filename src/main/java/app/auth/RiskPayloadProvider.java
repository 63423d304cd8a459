/*
 * Interface with one method that returns a risk payload string.
 */
package app.auth;

public interface RiskPayloadProvider {
    String getRiskPayload();
}
