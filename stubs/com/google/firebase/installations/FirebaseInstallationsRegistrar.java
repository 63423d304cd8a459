// Stand-in for Firebase Installations' registrar: a builds the installations component from the components it reads.
package com.google.firebase.installations;

import container.ComponentSource;

public final class FirebaseInstallationsRegistrar {
    /** The installations component, over the components it was created from. */
    public static final class Installations {
        public final ComponentSource components;

        Installations(ComponentSource components) {
            this.components = components;
        }
    }

    public static Object a(ComponentSource components) {
        return new Installations(components);
    }
}
