// Stand-in for Material's shadow operation of a corner or edge: built from its path operations and transform, it keeps neither.
package app.shape;

import android.graphics.Matrix;
import java.util.List;

public class EdgeOperation {
    public EdgeOperation(List<?> operations, Matrix transform) {
    }
}
