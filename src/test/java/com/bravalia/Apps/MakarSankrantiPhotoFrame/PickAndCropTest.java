/*
 * Follows a picked photo from the start screen through the cropper library's CropImageActivity
 * into the frame editor, and checks the path taken when the image cannot be read. pick answers the
 * start screen's chooser. openCrop builds the crop screen from the intent the start screen
 * launched. The crop result is then handed back to the start screen with receiveResult. The test
 * image's colour depends only on which side of x 400 and y 200 a pixel lies, so any crop offset
 * can be checked by recomputing color.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_MainActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_StartActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndCropTest {
    /** The test image: four colours split at x 400 and y 200. */
    private static int color(int x, int y) {
        // For example, (500, 100) gives 0xFF00FF00, (100, 300) gives 0xFFFF0000 and (100, 100)
        // gives opaque black.
        return 0xFF000000 | (x >= 400 ? 0xFF00 : 0) | (y >= 200 ? 0xFF0000 : 0);
    }

    /** Clicks Start and answers the image chooser (request 200) with the uri. */
    private static void pick(MS_StartActivity start, Uri uri) {
        start.findViewById(R.id.start).performClick();
        IntentForResult chooser = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(200, chooser.requestCode);
        shadowOf(start).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Runs the crop screen the start screen opened (request 203) and returns it. */
    private static CropImageActivity openCrop(MS_StartActivity start) {
        IntentForResult crop = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);
        return Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
    }

    /**
     * Sends a down at (x, y), a move halfway, a move to the end and an up there. The action codes
     * travel in the float array and are cast back to int.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        float[][] steps = {{MotionEvent.ACTION_DOWN, x, y}, {MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2},
                {MotionEvent.ACTION_MOVE, x + dx, y + dy}, {MotionEvent.ACTION_UP, x + dx, y + dy}};
        for (float[] s : steps) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) s[0], s[1], s[2], 0));
        }
    }

    @Test
    public void pickedPhotoIsCroppedIntoTheFrameEditor() throws Exception {
        // Pixel i sits at column i % 640 and row i / 640, so i = 640 * 200 + 400 is (400, 200),
        // the first point where both colour terms are on.
        int[] pixels = new int[640 * 400];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = color(i % 640, i / 640);
        }
        Uri uri = TestSupport.writeImage(Bitmap.createBitmap(pixels, 640, 400, Bitmap.Config.ARGB_8888), "pick.png");
        MS_StartActivity start = Robolectric.buildActivity(MS_StartActivity.class).setup().get();
        pick(start, uri);
        CropImageActivity crop = openCrop(start);

        ArrayList<View> found = new ArrayList<>();
        crop.getWindow().getDecorView().findViewsWithText(found, "Done", View.FIND_VIEWS_WITH_TEXT);
        View done = found.get(0);
        // The crop view is taken as the second child of the Done button's grandparent, which
        // depends on the cropper's layout order.
        View cropView = ((ViewGroup) done.getParent().getParent()).getChildAt(1);
        // The 640 x 400 image is fitted at half size into the 320 px wide view, centred.
        assertEquals(320, cropView.getWidth());
        // The fitted image is 200 px tall, so top is the gap above it when the view is taller.
        float top = (cropView.getHeight() - 200) / 2f;
        // The bottom-right corner resizes the window to (0, 0, 320, 200); inside, a drag moves it
        // by (240, 120) image pixels.
        drag(cropView, 319, top + 199, -160, -100);
        // A drag of (120, 60) view pixels moves the window by twice that in image pixels, (240,
        // 120), because the image is fitted at half size.
        drag(cropView, 80, top + 50, 120, 60);
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's result intent goes back to the start screen, which must then open the
        // frame editor.
        shadowOf(start).receiveResult(crop.getIntent(), Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        MS_MainActivity main = TestSupport.openNext(MS_MainActivity.class);
        Bitmap photo = ((BitmapDrawable) main.photoView.getDrawable()).getBitmap();
        assertEquals(320, photo.getWidth());
        assertEquals(200, photo.getHeight());
        // The 320 x 200 photo begins at image point (240, 120). Photo point (159, 79) is image
        // point (399, 199), still black, while (160, 80) is (400, 200), where both colour terms
        // switch on.
        for (int[] p : new int[][]{{0, 0}, {159, 79}, {160, 80}, {319, 199}}) {
            assertEquals(color(240 + p[0], 120 + p[1]), photo.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void failedCropShowsToastAndOpensNothing() {
        MS_StartActivity start = Robolectric.buildActivity(MS_StartActivity.class).setup().get();
        shadowOf(start.getApplication()).clearNextStartedActivities(); // the permission request
        Uri missing = Uri.fromFile(new File(start.getCacheDir(), "missing.png"));
        // Unreadable without the storage permission: kept, and cropped once the permission is given.
        pick(start, missing);
        assertEquals(missing, start.selectedImageUri);
        assertNull(shadowOf(start).getNextStartedActivityForResult());
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // After the grant, the crop screen opens on the missing file and ends with result code
        // 204. Fed back to the start screen, that result gives a toast naming the
        // FileNotFoundException.
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        CropImageActivity crop = openCrop(start);
        assertEquals(204, shadowOf(crop).getResultCode());
        shadowOf(start).receiveResult(crop.getIntent(), 204, shadowOf(crop).getResultIntent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: java.io.FileNotFoundException"));
        // The last screen started is still the crop screen: no frame editor.
        TestSupport.nextStarted(CropImageActivity.class);
    }
}
