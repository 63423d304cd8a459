/*
 * Holds observable state for keeping a target rectangle visible along one axis: an offset (stored
 * in thumbSize), a track length, a viewport size, and the last bounds seen. layoutThumb sets the
 * track to the content size minus the viewport size. When the bounds moved, it shifts the offset
 * just enough to bring them into view, then clamps the offset into the track.
 */
package ui.layout;

import androidx.compose.runtime.d3_2;
import androidx.compose.runtime.f3_2;

import geometry.Bounds;

import app.support2.NumberFormatter;

import io.sentry.i3_2;

import saving.SaverFactory;

import scroll.Axis;

import text.Range;

public final class DraggableState {

    public static final i3_2 defaultSpec =
            SaverFactory.create(ScrollSaver.SAVE, SharedLambdas.RESTORE);
    public final androidx.compose.runtime.j1_2 orientationState;
    public final androidx.compose.runtime.k1_2 scrollOffset;
    public Bounds lastBounds;
    public long lastUpdate;

    public final androidx.compose.runtime.i1_2 thumbSize;
    public final androidx.compose.runtime.i1_2 trackSize;

    public DraggableState(Axis orientation, float initialThumbSize) {

        this.thumbSize = androidx.compose.runtime.y_2.t(initialThumbSize);
        this.trackSize = androidx.compose.runtime.y_2.t(0.0f);
        this.orientationState = androidx.compose.runtime.y_2.u(0);
        this.lastBounds = Bounds.EMPTY;
        this.lastUpdate = Range.UNSPECIFIED;
        this.scrollOffset = androidx.compose.runtime.y_2.w(orientation, androidx.compose.runtime.c1_2.f);
    }

    public final float getThumbSize() {
        return ((d3_2) thumbSize).j();
    }

    /**
     * Example, vertical: with size 100, content 300 and offset 50, new bounds with top 200 and
     * bottom 260 give a view end of 150. Since 260 > 150, the offset grows by 110 to 160, which
     * stays within 0..200. Bounds with top 20 and bottom 60 would instead move it by -30 to 20.
     */
    public final void layoutThumb(Axis orientation,
                                  Bounds bound, int size, int contentSize) {
        float orientSize = contentSize - size;

        ((d3_2) trackSize).k(orientSize);
        Bounds previous = lastBounds;
        float boundPos = bound.left;
        float lastPos = previous.left;
        androidx.compose.runtime.i1_2 thumbSize = this.thumbSize;
        float boundTop = bound.top;
        // The offset moves only when left or top differs from the last bounds, but the clamp after
        // this block runs on every call.
        if (boundPos != lastPos || boundTop != previous.top) {
            float value;
            boolean vertical = orientation == Axis.Vertical;
            if (vertical) {
                boundPos = boundTop;
            }
            if (vertical) {
                value = bound.bottom;
            } else {
                value = bound.right;
            }
            float currentOffset = getThumbSize();
            float orientSize2 = size;
            float trackStart = currentOffset + orientSize2;
            float delta;
            // Bounds longer than the view that start above it line up their end with the view's
            // end instead of their start.
            if (value > trackStart || (boundPos < currentOffset && value - boundPos > orientSize2)) {
                delta = value - trackStart;
            } else if (boundPos < currentOffset && value - boundPos <= orientSize2) {
                delta = boundPos - currentOffset;
            } else {
                delta = 0.0f;
            }
            ((d3_2) thumbSize).k(getThumbSize() + delta);
            lastBounds = bound;
        }
        ((d3_2) thumbSize).k(NumberFormatter.clamp(getThumbSize(), 0.0f, orientSize));
        ((f3_2) orientationState).k(size);
    }
}
