/*
 * Checks that LayoutMeasurements.averageItemSize divides the summed item sizes by their count with
 * integer truncation, then adds the spacing.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import lazylist.ItemInfo;
import lazylist.LayoutInfo;
import org.junit.Test;

public class LayoutMeasurementsTest {
    @Test
    public void averageItemSizeIsTheTruncatedMeanPlusSpacing() {
        // Sizes 10 and 11 sum to 21, which halves to 10 after truncation, and the spacing of 4
        // gives 14.
        LayoutInfo info = new LayoutInfo(Arrays.asList(new ItemInfo(10), new ItemInfo(11)), 4);
        assertEquals(14, LayoutMeasurements.averageItemSize(info));
    }
}
