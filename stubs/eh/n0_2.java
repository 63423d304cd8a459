// Stand-in for CameraX's focus metering action (named n0_2 in the code): the AF (c), AE (d) and AWB
// (e) points, each a PointF in 0..1 of the crop region, and the auto-cancel delay in ms (b).
package eh;

import android.graphics.PointF;

import java.util.List;

public class n0_2 {
    public final List<PointF> c;
    public final List<PointF> d;
    public final List<PointF> e;
    public final long b;

    public n0_2(List<PointF> af, List<PointF> ae, List<PointF> awb, long autoCancelMillis) {
        this.c = af;
        this.d = ae;
        this.e = awb;
        this.b = autoCancelMillis;
    }
}
