/*
 * Answers whether a named feature is on, first from a shared cache and then from a fixed list of
 * enabled names.
 */
package app.session2;

import java.util.LinkedHashMap;

public abstract class FeatureFlags {

    public static final LinkedHashMap cache = new LinkedHashMap();

    public static boolean isEnabled(String feature) {
        // A cached Boolean wins over the fixed list; a null feature gets past this lookup but
        // fails with NullPointerException at hashCode.
        Boolean cached = (Boolean) cache.get(feature);
        if (cached != null) return cached.booleanValue();

        // Matching on hashCode and then on equals means a different name with the same hash falls
        // through to false; for example, auto_recovery returns true and an unlisted name returns
        // false.
        switch (feature.hashCode()) {
            case -1875269509 : if (feature.equals("atomic_file_operations")) return true; break;
            case -1681910103 : if (feature.equals("thread_safe_video_handler")) return true; break;
            case -1398241271 : if (feature.equals("smart_upload_queue")) return true; break;
            case -1242848412 : if (feature.equals("modular_file_processor")) return true; break;
            case  -939409196 : if (feature.equals("unified_memory_management")) return true; break;
            case  -250851138 : if (feature.equals("enhanced_session_bundler")) return true; break;
            case   147157014 : if (feature.equals("session_state_manager")) return true; break;
            case   302368265 : if (feature.equals("self_healing_enabled")) return true; break;
            case   487770149 : if (feature.equals("auto_recovery")) return true; break;
            // crash_safe_video returns false whether or not equals matches.
            case   810716385 : if (feature.equals("crash_safe_video")) break; return false;
            case  1428767708 : if (feature.equals("advanced_telemetry")) return true; break;
            case  1963432832 : if (feature.equals("streaming_encryption")) return true; break;
            default: break;
        }
        return false;
    }
}
