/*
 * Builds one font family from the bundled bold, medium and regular Circular XX font resources when
 * the class loads, and returns it through a getter.
 */
package com.lanlatia.android.ui.composables;

import com.lanlatia.android.ui.R;

import fs.CollectionBuilders;

import g4.a0_2;
import g4.j_2;
import g4.m_2;
import g4.u_2;

import support.FontResources;

public final class LanlatiaTypographyKt {
    /**
     * Created once at class initialization, so every caller shares this single instance.
     */
    private static final j_2 CircularXxFontFamily = new m_2(CollectionBuilders.j(new a0_2[]{FontResources.create(R.font.circular_xx_bold, u_2.p, 0, 12), FontResources.create(R.font.circular_xx_medium, u_2.n_2, 0, 12), FontResources.create(R.font.circular_xx_regular, u_2.m, 0, 12)}));

    public static final j_2 getCircularXxFontFamily() {
        return CircularXxFontFamily;
    }
}
