/*
 * Tests the eraser screen end to end on a 100 by 160 photo whose left half is red and right half
 * blue. Setup opens the frame editor on that photo and presses its eraser button. It checks that
 * the launch is for a result with code 1, then builds the eraser from the very intent started. The
 * tests read the view's final bitmap to see what was cleared or kept.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_EraseActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The eraser opened from the frame editor's eraser button, driven through its tool buttons and
 * touches on its image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    private MS_MainActivity main;
    /**
     * The intent the frame editor started, kept to rebuild the eraser and to hand back the result.
     */
    private Intent started;
    private MS_EraseActivity eraser;

    /** A photo whose left half is red and right half blue, opened in the eraser. */
    @Before
    public void openEraser() throws Exception {
        Bitmap photo = TestSupport.solid(100, 160, Color.BLUE);
        // Red covers x 0 to 49, so any x below 50 lands in the red half.
        new Canvas(photo).drawRect(0, 0, 50, 160, paint(Color.RED));
        Intent intent = new Intent()
                .putExtra("imageUri", TestSupport.writeImage(photo, "halves.png").toString());
        main = Robolectric.buildActivity(MS_MainActivity.class, intent).setup().get();
        main.findViewById(R.id.eraser).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, forResult.requestCode);
        started = forResult.intent;
        eraser = Robolectric.buildActivity(MS_EraseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    private Bitmap image() {
        return eraser.eraseView.getFinalBitmap();
    }

    /** A touch whose target, offset pixels above the finger, is bitmap point (x, y). */
    private boolean touch(int action, float x, float y) {
        float[] point = {x, y};
        // The image matrix maps a bitmap point to view coordinates, and the offset then puts the
        // finger below its target: a target mapped to (30, 80) with offset 40 gives a finger at
        // (30, 120).
        eraser.eraseView.getImageMatrix().mapPoints(point);
        float fingerY = point[1] + eraser.eraseView.getOffset();
        return eraser.eraseView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, point[0], fingerY, 0));
    }

    private void stroke(float x, float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, fromY);
        touch(MotionEvent.ACTION_MOVE, x, toY);
        touch(MotionEvent.ACTION_UP, x, toY);
    }

    /** Undo and redo run on a thread that posts the step and keeps a dialog up for 500 ms. */
    private void clickAndWait(int id) throws InterruptedException {
        eraser.findViewById(id).performClick();
        // 800 ms outlasts the 500 ms dialog, and the idle afterwards runs the step the thread
        // posted.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void manualEraseRestoreUndoRedoAndZoom() throws Exception {
        // A quarter of the width lies inside the red half whatever the bitmap's size.
        int x = image().getWidth() / 4;
        eraser.findViewById(R.id.iv_Manual).performClick();
        stroke(x, 40, 60);
        // Cleared at the target, not outside the radius nor under the finger.
        assertEquals(0, Color.alpha(image().getPixel(x, 50)));
        assertEquals(Color.RED, image().getPixel(x, 100));
        assertEquals(Color.RED, image().getPixel(x, 50 + eraser.eraseView.getOffset()));

        // Restore over the same stroke must bring the red back.
        eraser.findViewById(R.id.iv_Restore).performClick();
        stroke(x, 40, 60);
        assertEquals(Color.RED, image().getPixel(x, 50));

        // Undo steps back over the restore, so the pixel is cleared again; redo brings the restore
        // back.
        clickAndWait(R.id.iv_Undo);
        assertEquals(0, Color.alpha(image().getPixel(x, 50)));
        clickAndWait(R.id.iv_Redo);
        assertEquals(Color.RED, image().getPixel(x, 50));

        eraser.findViewById(R.id.iv_Zoom).performClick();
        assertFalse("zoom leaves touches to the canvas", touch(MotionEvent.ACTION_DOWN, x, 50));
    }

    @Test
    public void autoEraseThenSaveShowsInFrameEditor() {
        int w = image().getWidth(), h = image().getHeight();
        eraser.findViewById(R.id.iv_Auto).performClick();
        // A single tap with no move, on the red half near its top.
        touch(MotionEvent.ACTION_DOWN, w / 4, 50);
        touch(MotionEvent.ACTION_UP, w / 4, 50);
        // The whole red half goes, the blue half next to it stays.
        assertEquals(0, Color.alpha(image().getPixel(0, h - 1)));
        // x = w/2 - 3 is on the red side of the border and w/2 + 3 on the blue side, so the erase
        // stops at the colour edge.
        assertEquals(0, Color.alpha(image().getPixel(w / 2 - 3, 0)));
        assertEquals(Color.BLUE, image().getPixel(w / 2 + 3, h / 2));

        eraser.findViewById(R.id.iv_save_erase).performClick();
        // Save publishes the very bitmap object through the frame editor's static field, then
        // closes.
        assertSame(image(), MS_MainActivity.sourceBitmap);
        assertTrue(eraser.isFinishing());
        // The frame editor's preview shows the erased photo.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) main.photoView.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(shown.getPixel(w / 4, h / 2)));
        assertEquals(Color.BLUE, shown.getPixel(w - 1, h / 2));
    }

    @Test
    public void backLeavesThePhotoAsItWas() {
        // The bitmap before the stroke; back must leave that same object in place.
        Bitmap photo = MS_MainActivity.sourceBitmap;
        eraser.findViewById(R.id.iv_Manual).performClick();
        stroke(image().getWidth() / 4, 40, 60);
        eraser.findViewById(R.id.iv_Back).performClick();
        assertTrue(eraser.isFinishing());
        assertSame(photo, MS_MainActivity.sourceBitmap);
    }

    @Test
    public void withNoPhotoTheToolsDoNothingAndBackOrSaveCloses() throws Exception {
        // With no photo, each pass builds a fresh eraser from the same intent and ends it once by
        // save and once by back.
        MS_MainActivity.sourceBitmap = null;
        for (int id : new int[]{R.id.iv_save_erase, R.id.iv_Back}) {
            eraser = Robolectric.buildActivity(MS_EraseActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            for (int tool : new int[]{R.id.iv_Zoom, R.id.iv_Manual, R.id.iv_Auto, R.id.iv_Restore, R.id.iv_Undo, R.id.iv_Redo}) {
                eraser.findViewById(tool).performClick();
            }
            Thread.sleep(800);
            shadowOf(Looper.getMainLooper()).idle();
            // No tool may close the screen; only save or back does, and the static bitmap stays
            // null.
            assertFalse(eraser.isFinishing());
            eraser.findViewById(id).performClick();
            assertTrue(eraser.isFinishing());
            assertNull(MS_MainActivity.sourceBitmap);
        }
    }
}
