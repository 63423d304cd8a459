/*
 * Stateless SessionState subtype used only through its INSTANCE singleton.
 */
package app.session2;

public final class ConfigureNoOp extends SessionState {
    public static final ConfigureNoOp INSTANCE = new ConfigureNoOp();
}
