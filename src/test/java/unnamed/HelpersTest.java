/*
 * Robolectric tests, run with native graphics, that pin three helpers to fixed numbers: the corner
 * ArcSegment writes into a ShapePath, LongBound's check, equality and Parcel round trip, and
 * ArrayUtils' size rounding and binary search.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.material.shape.ShapePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
    @Test
    public void arcSegmentCutsTheCornerFromTheRadiusToTheSweepPoint() {
        ShapePath shapePath = new ShapePath();
        new ArcSegment().getCornerPath(shapePath, 30f, 10f, 2f);
        assertEquals(0f, shapePath.startX, 0f);
        assertEquals(20f, shapePath.startY, 0f);
        // The expected end y is 20 x cos 30 degrees, about 17.321, so the end point allows 0.001
        // for float rounding.
        assertEquals(10f, shapePath.endX, 1e-3f);
        assertEquals(20f * (float) Math.cos(Math.toRadians(30)), shapePath.endY, 1e-3f);
        // The corner's sweep runs from 180 degrees for 180 - 30.
        assertEquals(330f, shapePath.endShadowAngle, 0f);
    }

    @Test
    public void longBoundCountsItsValueAsReachedAndSurvivesAParcel() {
        LongBound bound = LongBound.of(5);
        assertTrue(bound.isValid(5));
        assertFalse(bound.isValid(4));
        assertEquals(LongBound.of(5), bound);
        assertEquals(LongBound.of(5).hashCode(), bound.hashCode());
        assertNotEquals(LongBound.of(6), bound);

        Parcel parcel = Parcel.obtain();
        bound.writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 after writing, or createFromParcel would start reading
        // past the data.
        parcel.setDataPosition(0);
        assertEquals(bound, LongBound.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void arrayUtilsRoundsSizesAndSearchesSortedArrays() {
        assertEquals(4, ArrayUtils.idealByteArraySize(3));
        assertEquals(20, ArrayUtils.idealByteArraySize(20));
        assertEquals(52, ArrayUtils.idealByteArraySize(21));
        assertEquals(13, ArrayUtils.idealIntArraySize(6));
        assertEquals(6, ArrayUtils.idealLongArraySize(5));

        int[] ints = {1, 3, 5, 7};
        // A miss gives minus the insertion point minus one: 4 belongs at index 2 of {1, 3, 5, 7},
        // giving -3, and 0 within the first 2 elements gives -1.
        assertEquals(2, ArrayUtils.binarySearch(ints, 4, 5));
        assertEquals(-3, ArrayUtils.binarySearch(ints, 4, 4));
        assertEquals(-1, ArrayUtils.binarySearch(ints, 2, 0));
        long[] longs = {10L, 20L, 30L};
        assertEquals(1, ArrayUtils.binarySearch(longs, 3, 20L));
        // 40 is above all three values, so its insertion point is 3 and the result is -4.
        assertEquals(-4, ArrayUtils.binarySearch(longs, 3, 40L));
        assertTrue(ArrayUtils.equal(null, null));
        assertFalse(ArrayUtils.equal("a", null));
    }
}
