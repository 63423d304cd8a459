// Stand-in for Firebase Messaging's topic operation (named SessionFlag in the code): "S" subscribes
// to the topic, "U" unsubscribes.
package app.telemetry;

public final class SessionFlag {
    public final String operation;
    public final String topic;

    public SessionFlag(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
