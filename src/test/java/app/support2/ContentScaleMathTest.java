package app.support2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import size.Scale;

public class ContentScaleMathTest {
    @Test
    public void fitShowsAllOfTheSourceAndFillCropsIt() {
        // 100x50 into 200x200: width may grow 2x, height 4x.
        assertEquals(2.0, ContentScaleMath.computeScale(100, 50, 200, 200, Scale.FIT), 0.0);
        assertEquals(4.0, ContentScaleMath.computeScale(100, 50, 200, 200, Scale.FILL), 0.0);
        // A larger source shrinks: 400x100 into 200x200 fits at 0.5 and fills at 2.
        assertEquals(0.5, ContentScaleMath.computeScale(400, 100, 200, 200, Scale.FIT), 0.0);
        assertEquals(2.0, ContentScaleMath.computeScale(400, 100, 200, 200, Scale.FILL), 0.0);
    }
}
