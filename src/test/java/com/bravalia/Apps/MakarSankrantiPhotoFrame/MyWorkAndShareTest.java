/*
 * Covers the gallery of saved works and the share screen. Before each test, the public Pictures
 * directory is moved inside external storage, where the FileProvider can serve it, and the app's
 * works folder there is emptied. saveWork writes small solid PNGs into that folder. openMyWork
 * reaches the gallery through the start screen's button, and openShare passes a work's path in the
 * imgPath extra. The share checks compare the sent stream with the uri that FileProvider builds
 * for the file under the app's provider authority.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_MyWorkActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_ShareImageActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.BounceInterpolator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkAndShareTest {
    /**
     * The app's works folder under Pictures, emptied before each test.
     */
    private File folder;

    @Before
    public void emptyFolder() {
        // As on a device, Pictures lies inside the external storage that the FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        // Works left by earlier tests are deleted so the gallery counts start from zero.
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    private File saveWork(String name) throws Exception {
        return saveWork(name, Color.GREEN);
    }

    /**
     * Writes an 8 x 8 PNG of one colour under the given name, so the gallery has a readable image
     * whose drawn colour can be checked.
     */
    private File saveWork(String name, int color) throws Exception {
        File work = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(work)) {
            TestSupport.solid(8, 8, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return work;
    }

    /**
     * Idles the main looper after opening, so the gallery's list is filled before any assertion.
     */
    private MS_MyWorkActivity openMyWork() {
        MS_StartActivity start = Robolectric.buildActivity(MS_StartActivity.class).setup().get();
        start.findViewById(R.id.mycreation).performClick();
        MS_MyWorkActivity myWork = TestSupport.openNext(MS_MyWorkActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return myWork;
    }

    private MS_ShareImageActivity openShare(File work) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MS_ShareImageActivity.class);
        return Robolectric.buildActivity(MS_ShareImageActivity.class, intent.putExtra("imgPath", work.getPath())).setup().get();
    }

    /**
     * Two works are saved, and the blue one, written second, has the name that sorts later. The
     * gallery must list it first, draw it at the first cell's centre and pass its absolute path on
     * a tap.
     */
    @Test
    public void savedWorksShowNewestFirstAndATapSharesOne() throws Exception {
        saveWork("20260101_100000.jpeg", Color.GREEN);
        File newest = saveWork("20260102_100000.jpeg", Color.BLUE);
        MS_MyWorkActivity myWork = openMyWork();
        assertEquals(View.GONE, myWork.findViewById(R.id.nocreation).getVisibility());
        GridView grid = myWork.findViewById(R.id.lstList);
        assertEquals(2, grid.getAdapter().getCount());

        View first = grid.getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        first.draw(new Canvas(drawn));
        assertEquals("the newest work's picture", Color.BLUE, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        first.performClick();
        Intent share = TestSupport.nextStarted(MS_ShareImageActivity.class);
        assertEquals(newest.getAbsolutePath(), share.getStringExtra("imgPath"));
    }

    /**
     * With the folder empty, the placeholder shows with a bounce animation, the grid is hidden and
     * back goes to the start screen.
     */
    @Test
    public void noWorksShowTheBouncingEmptyStateAndBackGoesToTheStart() {
        MS_MyWorkActivity myWork = openMyWork();
        View empty = myWork.findViewById(R.id.nocreation);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, myWork.findViewById(R.id.lstList).getVisibility());
        assertTrue(shadowOf(empty).getAnimations().get(0).getInterpolator() instanceof BounceInterpolator);

        myWork.findViewById(R.id.back).performClick();
        TestSupport.nextStarted(MS_StartActivity.class);
    }

    @Test
    public void sharesSendTheShownImageOrSayTheAppIsMissing() throws Exception {
        File work = saveWork("work.jpeg");
        MS_ShareImageActivity share = openShare(work);
        // The click handlers are called directly with a null view, so they must not rely on their
        // view argument.
        share.whatsappclick(null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        Uri expected = FileProvider.getUriForFile(share, "com.bravalia.Apps.MakarSankrantiPhotoFrame.provider", work);
        assertEquals(expected, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The more option wraps its send intent in a chooser. The chooser's EXTRA_INTENT carries
        // the image type and the same stream uri that WhatsApp got.
        share.moreclick(null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", more.getType());
        assertEquals(expected, more.getParcelableExtra(Intent.EXTRA_STREAM));

        // checkActivities(true) makes startActivity fail for intents that no activity resolves, so
        // Facebook sharing falls through to its not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.fbclick(null);
        assertEquals("Facebbok doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheWorkAndOpensMyWork() throws Exception {
        // Confirming delete in the dialog removes the file and opens the gallery. The progress
        // dialog must be dismissed as well.
        File work = saveWork("work.jpeg");
        MS_ShareImageActivity share = openShare(work);
        share.findViewById(R.id.home).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(work.exists());
        TestSupport.nextStarted(MS_MyWorkActivity.class);
        assertFalse("the screen is not left blocked", share.progressDialog.isShowing());
    }

    @Test
    public void backAsksForARatingThatOpensTheStoreOrClosesTheScreen() throws Exception {
        MS_ShareImageActivity share = openShare(saveWork("work.jpeg"));
        share.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate.findViewById(R.id.star_button5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rate.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + share.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The stars' animation stops with the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // A second back shows the dialog again, and remind later closes the share screen.
        share.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.remindlater).performClick();
        assertTrue(share.isFinishing());
    }
}
