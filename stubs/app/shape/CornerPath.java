// Stand-in for Material's shape path (named CornerPath in the code): a path in a corner's or edge's
// local frame, starting at (0, length), as straight-line operations that addTo maps into a Path.
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import java.util.ArrayList;
import java.util.List;

public class CornerPath {
    public float length;
    public float x;
    public float y;
    public float angle;
    /** The end points of the lines, as float pairs. */
    public final List<float[]> operations = new ArrayList<>();

    public void reset(float startY, float startAngle, float sweepAngle) {
        length = startY;
        x = 0f;
        y = startY;
        angle = startAngle;
        operations.clear();
    }

    public void lineTo(float toX, float toY) {
        operations.add(new float[] {toX, toY});
        x = toX;
        y = toY;
    }

    public void updateAngle(float endAngle) {
        angle = endAngle;
    }

    public void addTo(Matrix transform, Path path) {
        for (float[] point : operations) {
            float[] mapped = point.clone();
            transform.mapPoints(mapped);
            path.lineTo(mapped[0], mapped[1]);
        }
    }
}
