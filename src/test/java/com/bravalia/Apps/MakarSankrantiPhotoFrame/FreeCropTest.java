/*
 * Tests the free crop screen, where the user traces a closed path over a photo and the area inside
 * becomes a cut-out sent to the frame editor. Each screen is built from an imageUri extra that
 * points at a solid PNG written by TestSupport. openFreeCrop also dismisses the closeView overlay
 * before any touch. Pixel checks read the whole window as drawn, so anything layered over the crop
 * view counts. The path points live in the static CropView.points, and an earlier photo may be
 * held in AppStorage.bitmap.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_FreeCropActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_MainActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_StartActivity;
import com.cytazo.waterfallphotoframe.activity.WaterFall_Photo_Frame_PAZ_PhotoEditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.AppStorage;
import unnamed.CropView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCropTest {
    /**
     * The colour of the 300 x 300 test photo, so every point inside the photo should read RED.
     */
    private static final int RED = 0xFFFF0000;

    /**
     * Clicking closeView hides that overlay (the reset test checks that it is GONE). After that,
     * touches reach the crop view and drawn pixels show the photo.
     */
    private MS_FreeCropActivity openFreeCrop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MS_FreeCropActivity.class);
        intent.putExtra("imageUri", TestSupport.writeImage(TestSupport.solid(300, 300, RED), "free.png").toString());
        MS_FreeCropActivity activity = Robolectric.buildActivity(MS_FreeCropActivity.class, intent).setup().get();
        activity.findViewById(R.id.closeView).performClick();
        return activity;
    }

    /**
     * Uses the current uptime as both down and event time, and recycles the event after dispatch
     * so it goes back to the pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The colour of the window as drawn at the given point of the view. */
    private static int drawnAt(View view, int x, int y) {
        // Draws the root view, not the view alone, so that anything layered over it in the window
        // is included. It then offsets the point by the view's position in the window.
        View decor = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return bitmap.getPixel(at[0] + x, at[1] + y);
    }

    /**
     * The freecrop button opens a chooser for a result. Answering it with a 200 x 200 blue image
     * must open the crop screen on that image, blue at its centre.
     */
    @Test
    public void theStartScreensFreeCropOpensOnThePickedImage() throws Exception {
        MS_StartActivity start = Robolectric.buildActivity(MS_StartActivity.class).setup().get();
        start.findViewById(R.id.freecrop).performClick();
        IntentForResult chooser = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri uri = TestSupport.writeImage(TestSupport.solid(200, 200, Color.BLUE), "picked.png");
        shadowOf(start).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));

        MS_FreeCropActivity activity = TestSupport.openNext(MS_FreeCropActivity.class);
        activity.findViewById(R.id.closeView).performClick();
        assertEquals(Color.BLUE, drawnAt(activity.cropView, 100, 100));
    }

    @Test
    public void anImageThatCantBeReadClosesTheScreen() throws Exception {
        // A bitmap left in AppStorage must not be shown in place of the requested image. An
        // unreadable uri must finish the screen with a toast even when such a bitmap is present.
        AppStorage.bitmap = TestSupport.solid(50, 50, Color.BLUE); // a photo from an earlier cut-out
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MS_FreeCropActivity.class).putExtra("imageUri",
                Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png")).toString());
        MS_FreeCropActivity activity = Robolectric.buildActivity(MS_FreeCropActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Image can't be loaded", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The path runs round a 120 px square from (90, 90) and ends at (92, 93), near its start. Done
     * then needs 200 ms of main-thread time before the editor is started.
     */
    @Test
    public void aClosedPathOpensTheFrameEditorOnTheCutOut() throws Exception {
        MS_FreeCropActivity activity = openFreeCrop();
        touch(activity.cropView, MotionEvent.ACTION_DOWN, 90, 90);
        touch(activity.cropView, MotionEvent.ACTION_MOVE, 210, 90);
        touch(activity.cropView, MotionEvent.ACTION_MOVE, 210, 210);
        touch(activity.cropView, MotionEvent.ACTION_MOVE, 90, 210);
        touch(activity.cropView, MotionEvent.ACTION_UP, 92, 93);
        activity.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The cut-out is narrower than the 300 px source. It is red inside the traced square, and
        // its corner, outside the path, has an alpha byte of 0.
        MS_MainActivity editor = TestSupport.openNext(MS_MainActivity.class);
        Bitmap cutOut = ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
        assertTrue(cutOut.getWidth() < activity.sourceBitmap.getWidth());
        assertEquals(RED, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2));
        assertEquals(0, cutOut.getPixel(0, 0) >>> 24);
    }

    /**
     * With no path, done shows a snackbar with white text, starts no screen and leaves the red
     * photo in view.
     */
    @Test
    public void doneWithoutAPathAsksForOne() throws Exception {
        MS_FreeCropActivity activity = openFreeCrop();
        activity.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Please Crop it", message.getText().toString());
        assertEquals(0xFFFFFFFF, message.getCurrentTextColor());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("the photo stays in sight", RED, drawnAt(activity.cropView, 150, 150));
    }

    @Test
    public void resetStartsAFreshPathAndBackGoesToTheStart() throws Exception {
        MS_FreeCropActivity activity = openFreeCrop();
        assertEquals(View.GONE, activity.findViewById(R.id.closeView).getVisibility());
        // A single down and up gives a two-point path, and reset must empty the shared point list.
        // Back then goes to the start screen.
        touch(activity.cropView, MotionEvent.ACTION_DOWN, 90, 90);
        touch(activity.cropView, MotionEvent.ACTION_UP, 210, 90);
        activity.findViewById(R.id.iv_reset).performClick();
        assertEquals(0, CropView.points.size());

        activity.findViewById(R.id.back).performClick();
        TestSupport.nextStarted(MS_StartActivity.class);
    }

    /**
     * Saving from the frame editor opens the editing screen. Its back must reopen the frame editor
     * on the very same bitmap object, which is still 40 px wide.
     */
    @Test
    public void theEditingScreensBackReopensTheFrameEditorOnItsPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MS_MainActivity.class);
        intent.putExtra("imageUri", TestSupport.writeImage(TestSupport.solid(40, 30, RED), "photo.png").toString());
        MS_MainActivity editor = Robolectric.buildActivity(MS_MainActivity.class, intent).setup().get();
        editor.findViewById(R.id.iv_save).performClick();
        TestSupport.openNext(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class).onBackPressed();

        MS_MainActivity reopened = TestSupport.openNext(MS_MainActivity.class);
        Bitmap photo = ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
        assertSame(photo, ((BitmapDrawable) reopened.photoView.getDrawable()).getBitmap());
        assertEquals(40, photo.getWidth());
    }
}
