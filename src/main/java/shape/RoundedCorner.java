package shape;

import app.support2.CornerStyle;

/** A corner drawn as a quarter circle. */
public class RoundedCorner extends CornerStyle {
}
