// Stand-in for Sentry's Flutter plugin (not rebuilt): a answers a scope read for Dart with the
// scope's replay id.
package io.sentry.flutter;

import io.flutter.plugin.common.MethodChannel;

public final class SentryFlutterPlugin {
    private SentryFlutterPlugin() {
    }

    public static void a(String key, MethodChannel.Result result, io.sentry.k2_2 scope) {
        result.success(scope.r == null ? null : scope.r.toString());
    }
}
