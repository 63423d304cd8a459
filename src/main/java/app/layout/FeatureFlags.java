/*
 * Two static boolean switches, both false until code assigns them.
 */
package app.layout;

public abstract class FeatureFlags {
    public static boolean featureEnabled;

    public static boolean secondaryFeatureEnabled;
}
