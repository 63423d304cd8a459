package app.timeline;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Focus and metering of a camera ({@link #a}): the regions of the last request (o: AF, p: AE, q:
 * AWB), its pending completer (r), its generation (k) and its timeout (j) and auto-cancel (i) jobs
 * on the camera executor (c).
 */
public final class FocusMeteringControl {
    public static final MeteringRectangle[] t = new MeteringRectangle[0];
    /** A point's region is this share of the crop region's width and height. */
    private static final float REGION_SIZE = 0.15f;

    public final z.k_2 a;
    public final o0.c_2 c;
    public boolean d;
    public Rational e;
    public boolean g;
    public int h;
    public Future<?> i;
    public Future<?> j;
    public long k;
    public boolean l;
    public int m = 1;
    public FocusResultListener n;
    public MeteringRectangle[] o = t;
    public MeteringRectangle[] p = t;
    public MeteringRectangle[] q = t;
    public v4.CallbackCompleter r;

    public FocusMeteringControl(z.k_2 camera, o0.c_2 executor) {
        this.a = camera;
        this.c = executor;
    }

    /**
     * The regions of up to maxRegions points (in 0..1 of the crop region) that lie inside it, each
     * centred on its point and clipped to the crop region.
     */
    public List<MeteringRectangle> b(List<PointF> points, int maxRegions, Rational ratio, Rect cropRegion, int mode) {
        List<MeteringRectangle> regions = new ArrayList<>();
        if (points == null) {
            return regions;
        }
        int halfWidth = (int) (cropRegion.width() * REGION_SIZE / 2);
        int halfHeight = (int) (cropRegion.height() * REGION_SIZE / 2);
        for (PointF point : points) {
            if (regions.size() >= maxRegions) {
                break;
            }
            if (point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) {
                continue;
            }
            int centerX = cropRegion.left + (int) (point.x * cropRegion.width());
            int centerY = cropRegion.top + (int) (point.y * cropRegion.height());
            Rect region = new Rect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            region.intersect(cropRegion);
            regions.add(new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return regions;
    }
}
