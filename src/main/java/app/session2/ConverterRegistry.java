/*
 * The static block fills the map once, when the class loads, with the single route from RGB to
 * YUV420J.
 */
package app.session2;

import java.util.HashMap;
import java.util.Map;

/**
 * Picture converters by source, then target colour space.
 */
public final class ConverterRegistry {
    /**
     * A pair with no registered converter gives null at either level, for example YUV420 as the
     * source.
     */
    public static final Map<ColorSpace, Map<ColorSpace, SelectionChangeListener>> converters = new HashMap<>();

    static {
        Map<ColorSpace, SelectionChangeListener> fromRgb = new HashMap<>();
        fromRgb.put(ColorSpace.YUV420J, new RgbToYuv420Converter());
        converters.put(ColorSpace.RGB, fromRgb);
    }

    private ConverterRegistry() {
    }
}
