/*
 * Holds one shared StartupPrecheckRunner, built once with argument 5.
 */
package app.session2;

import app.session.settings.StartupPrecheckRunner;

public abstract class CoroutineScopes {

    public static final StartupPrecheckRunner SHARED_SCOPE = new StartupPrecheckRunner(5);
}
