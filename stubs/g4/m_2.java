// Stand-in for Compose UI text's FontListFontFamily under its obfuscated name (ui-text, an AAR).
package g4;

import java.util.List;

public final class m_2 extends j_2 {
    public final List<a0_2> fonts;

    public m_2(List<a0_2> fonts) {
        this.fonts = fonts;
    }
}
