/*
 * A plain mutable holder that pairs a cached result and its version with the styling, density,
 * font resolver and direction.
 */
package ui.layout;

import fonts.FontResolver;

import text.TextStyling;

import units.Direction;
import units.ScreenDensity;

public final class TextLayoutCache {

    public TextStyling paragraph;
    public Object cachedResult;
    public long version;

    public ScreenDensity density;
    public FontResolver layoutDirection;
    public Direction constraints;

}
