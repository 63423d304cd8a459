// Stand-in for connectivity_plus's network callback (a Flutter plugin, not rebuilt here): the listener
// told the active network's transports and the connectivity helper holding the ConnectivityManager.
package network;

import java.util.List;

public class NetworkStateCallback {
    public final Listener listener;
    public final Connectivity connectivity;

    public NetworkStateCallback(Listener listener, Connectivity connectivity) {
        this.listener = listener;
        this.connectivity = connectivity;
    }

    public interface Listener {
        void onTransportsChanged(List<String> transports);
    }

    public static class Connectivity {
        public final Object manager;

        public Connectivity(Object manager) {
            this.manager = manager;
        }
    }
}
