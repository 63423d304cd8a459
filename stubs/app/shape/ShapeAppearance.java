// Stand-in for Material's shape appearance: each corner's treatment and size (sharp corners of size 0
// unless set).
package app.shape;

import app.support2.CornerTreatment;

public class ShapeAppearance {
    public CornerTreatment topRightTreatment = new CornerTreatment();
    public CornerTreatment bottomRightTreatment = new CornerTreatment();
    public CornerTreatment bottomLeftTreatment = new CornerTreatment();
    public CornerTreatment topLeftTreatment = new CornerTreatment();
    public CornerSize topRightSize = new CornerSize(0f);
    public CornerSize bottomRightSize = new CornerSize(0f);
    public CornerSize bottomLeftSize = new CornerSize(0f);
    public CornerSize topLeftSize = new CornerSize(0f);
}
