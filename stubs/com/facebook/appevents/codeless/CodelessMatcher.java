// Stand-in for the Facebook SDK's CodelessMatcher (analytics, not rebuilt): counts its posted
// matching passes over the tracked activities' views.
package com.facebook.appevents.codeless;

public class CodelessMatcher {
    /** How many matching passes have run. */
    public int matchCount;

    public static void a(CodelessMatcher matcher) {
        matcher.matchCount++;
    }
}
