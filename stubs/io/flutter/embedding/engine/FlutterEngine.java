// Stand-in for Flutter's FlutterEngine: holds the Dart executor through which channels talk, and
// the plugins attached to it; like Flutter's engine, it opens its own channels (flutter/platform,
// flutter/scribe, flutter/keyboard, flutter/spellcheck) with the project's handlers.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins = new Plugins();
    // The engine's own channels, answered by the project's embedding code.
    private final bridge.EventTracker platformChannel;
    private final analytics.AnalyticsFactory scribeChannel;

    public FlutterEngine(Context context) {
        this.context = context;
        platformChannel = new bridge.EventTracker(dartExecutor);
        scribeChannel = new analytics.AnalyticsFactory(dartExecutor);
        new app.pagination.RequestHolder((io.flutter.plugin.common.BinaryMessenger) dartExecutor);
        new app.pagination.RequestHolder(dartExecutor);
    }

    /** The flutter/platform channel. */
    public bridge.EventTracker getPlatformChannel() {
        return platformChannel;
    }

    /** The flutter/scribe channel. */
    public analytics.AnalyticsFactory getScribeChannel() {
        return scribeChannel;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    /** Hands the activity to each activity-aware plugin, as Flutter does once the activity is up. */
    public void attachToActivity(final Activity activity) {
        plugins.activity = activity;
        for (FlutterPlugin plugin : plugins.attached.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(plugins.activityBinding());
            }
        }
    }

    /** The activity's result goes to the listeners the plugins added, until one takes it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // This stub stops at the first listener that returns true, so listeners added later never
        // see that result. Flutter's activity binding calls every listener and returns whether any
        // of them took the result.
        for (ActivityResultListener listener : new ArrayList<>(plugins.resultListeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    public void destroy() {
        plugins.removeAll();
        dartExecutor.setDartSide(null);
    }

    private final class Plugins implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> attached = new LinkedHashMap<>();
        private final List<ActivityResultListener> resultListeners = new ArrayList<>();
        private Activity activity;

        private ActivityPluginBinding activityBinding() {
            return new ActivityPluginBinding() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public void addActivityResultListener(ActivityResultListener listener) {
                    resultListeners.add(listener);
                }
            };
        }

        private FlutterPlugin.FlutterPluginBinding binding() {
            return new FlutterPlugin.FlutterPluginBinding(getApplicationContext(), FlutterEngine.this, dartExecutor);
        }

        @Override
        public void add(FlutterPlugin plugin) {
            if (has(plugin.getClass())) {
                return;
            }
            attached.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding());
            if (activity != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding());
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return attached.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return attached.get(pluginClass);
        }

        @Override
        public void removeAll() {
            for (FlutterPlugin plugin : attached.values()) {
                if (activity != null && plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onDetachedFromActivity();
                }
                plugin.onDetachedFromEngine(binding());
            }
            attached.clear();
            resultListeners.clear();
        }
    }
}
