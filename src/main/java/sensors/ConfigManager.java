package sensors;

import android.content.Context;

/** The sensor collection's shared settings: the app's context, the environment and the remote config read on first use. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public Context appContext;
    public String environment = "LIVE";
    public RemoteConfig remoteConfig;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
