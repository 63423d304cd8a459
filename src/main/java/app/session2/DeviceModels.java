/*
 * Two static sets of device model strings, filled once when the class loads. String HashSet
 * lookups are exact and case-sensitive.
 */
package app.session2;

import java.util.HashSet;

public final class DeviceModels {

    public static final HashSet unsupportedModels;

    public static final HashSet tabletModels;

    static {
        HashSet<String> unsupported = new HashSet<>();
        unsupported.add("SM-G93");
        unsupportedModels = unsupported;
        HashSet<String> tablets = new HashSet<>();
        tablets.add("Nexus 10");
        tabletModels = tablets;
    }
}
