// Stand-in for the firebase_messaging plugin's entry: its channel answers Messaging#getToken with
// {"token": ...} from Firebase Messaging, through the plugin's task listener (ActionDispatcher kind
// 23), which answers a failed task as a firebase_messaging error.
package io.flutter.plugins.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import app.session2.ActionDispatcher;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterFirebaseMessagingPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "plugins.flutter.io/firebase_messaging");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!call.method.equals("Messaging#getToken")) {
            result.notImplemented();
            return;
        }
        Task<Map<String, Object>> task = FirebaseMessaging.getInstance().getToken()
                .continueWith(Runnable::run, token -> Map.of("token", token.getResult()));
        ((Task) task).addOnCompleteListener(new ActionDispatcher(23, this, result));
    }
}
