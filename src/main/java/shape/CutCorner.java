package shape;

import app.support2.CornerStyle;

/** A corner drawn as a straight cut across. */
public class CutCorner extends CornerStyle {
}
