/*
 * Token kinds with no fields; their ordinals follow the declaration order.
 */
package app.auth;

public enum AuthTokenType {
    UNKNOWN, MPE, UPGRADE_TOKEN
}
