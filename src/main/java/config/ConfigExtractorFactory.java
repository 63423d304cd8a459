package config;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/* A method channel to the Dart side; send is invokeMethod under the name its callers use. */
public class ConfigExtractorFactory extends MethodChannel {
    public ConfigExtractorFactory(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void send(String method, Object arguments, MethodChannel.Result callback) {
        invokeMethod(method, arguments, callback);
    }
}
