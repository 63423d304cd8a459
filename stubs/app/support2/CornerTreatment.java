// Stand-in for Material's corner treatment: a sharp corner, drawn from (0, size) through the corner
// point to (size, 0), scaled by the interpolation.
package app.support2;

import app.shape.CornerPath;

public class CornerTreatment {
    public void getCornerPath(CornerPath path, float interpolation, float size) {
        float reach = size * interpolation;
        path.reset(reach, 180f, 90f);
        path.lineTo(0f, 0f);
        path.lineTo(reach, 0f);
    }
}
