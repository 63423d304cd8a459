// Stand-in for Compose UI unit's FontScaleConverter under its obfuscated name (ui-unit, an AAR).
package r4;

public interface a_2 {
    /** dp to sp. */
    float a(float dp);

    /** sp to dp. */
    float b(float sp);
}
