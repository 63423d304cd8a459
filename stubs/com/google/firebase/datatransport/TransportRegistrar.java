// Stand-in for Firebase's TransportRegistrar: makes the transport factory for each destination.
package com.google.firebase.datatransport;

import container.ComponentSource;

public final class TransportRegistrar {

    private TransportRegistrar() {
    }

    /** Factory for the default (legacy) destination. */
    public static Object a(ComponentSource container) {
        return new TransportFactory("cct-legacy");
    }

    /** Factory for the current destination. */
    public static Object b(ComponentSource container) {
        return new TransportFactory("cct");
    }

    /** Factory for the destination of the whole-component variant. */
    public static Object c(ComponentSource container) {
        return new TransportFactory("cct-all");
    }

    /** Names the destination its transports send to. */
    public static final class TransportFactory {
        public final String destination;

        TransportFactory(String destination) {
            this.destination = destination;
        }

        @Override
        public String toString() {
            return "TransportFactory{" + destination + "}";
        }
    }
}
