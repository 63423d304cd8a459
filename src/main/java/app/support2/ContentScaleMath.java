/*
 * computeScale returns the ratio that maps the source size onto the destination. FILL takes the
 * larger of the two axis ratios and FIT the smaller; any other Scale throws. For example, 100x50
 * into 200x200 gives ratios 2.0 and 4.0, so FILL returns 4.0 and FIT returns 2.0. A zero source
 * side yields infinity or NaN.
 */
package app.support2;

import errors.UnmatchedBranchException;
import size.Scale;

public abstract class ContentScaleMath {
    public static final double computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
        double widthPercent = (double) dstWidth / srcWidth;
        double heightPercent = (double) dstHeight / srcHeight;
        switch (scale) {
            case FILL:
                return Math.max(widthPercent, heightPercent);
            case FIT:
                return Math.min(widthPercent, heightPercent);
            default:
                throw new UnmatchedBranchException();
        }
    }

    /**
     * With fromEnd false and start <= position < end, the offset is position - start; for example,
     * start 2, end 10 and position 5 give 3.
     */
    public static final int computeAlignedOffset(int position, int start, int end, boolean fromEnd) {
        if (start >= end) {
            if (fromEnd) {
                return 0;
            }
            return end - start;
        }
        if (!fromEnd ? start <= position : end - start > position) {
            if (!fromEnd) {
                return position - start;
            }
        } else {
            if (fromEnd ? start > position : end - start <= position) {
                if (!fromEnd) {
                    return 0;
                }
                return end - start;
            }
            if (fromEnd) {
                return position - start;
            }
        }
        return position;
    }
}
