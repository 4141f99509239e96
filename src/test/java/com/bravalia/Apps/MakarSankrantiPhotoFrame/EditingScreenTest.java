/*
 * Robolectric tests of the editing screen with native graphics, reached the way a user reaches it:
 * a green photo is written to a file, the frame editor opens with its uri, and its save button
 * leads on. The helpers draw a view to a bitmap to find marks of one colour, feed it synthetic
 * touches, and poll a save until its loader hides.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_MainActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_ShareImageActivity;
import com.cytazo.waterfallphotoframe.activity.WaterFall_Photo_Frame_PAZ_PhotoEditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import unnamed.AppStorage;
import unnamed.ResourceTables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingScreenTest {
    /**
     * Runs every task queued on the main looper, so posted UI work has happened before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editing screen as the frame editor's save does. */
    private static WaterFall_Photo_Frame_PAZ_PhotoEditingActivity open() throws Exception {
        // The photo is 80 by 60 and all green, so a green pixel later proves the photo reached the
        // saved image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MS_MainActivity.class).putExtra("imageUri",
                TestSupport.writeImage(TestSupport.solid(80, 60, Color.GREEN), "photo.png").toString());
        Robolectric.buildActivity(MS_MainActivity.class, intent).setup().get().findViewById(R.id.iv_save).performClick();
        idle();
        // The next started activity is opened, and the looper is idled again so its posted setup
        // has run.
        WaterFall_Photo_Frame_PAZ_PhotoEditingActivity screen = TestSupport.openNext(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class);
        idle();
        return screen;
    }

    /** Centre of the pixels of this colour in the view as drawn, or null if there are none. */
    private static float[] find(View view, int color) {
        // Only exact colour matches count, so anti-aliased edges are left out; pixels at (2, 3)
        // and (3, 3) give the centre (3, 3.5).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        float x = 0, y = 0, n = 0;
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (bitmap.getPixel(i, j) == color) {
                    x += i + 0.5f;
                    y += j + 0.5f;
                    n++;
                }
            }
        }
        return n == 0 ? null : new float[]{x / n, y / n};
    }

    private static boolean touch(View view, int action, float x, float y) {
        // The result is whether the view took the event, which is how the tests tell a hit from a
        // miss.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * There is one move step, so the view sees the whole offset in a single event.
     */
    private static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void gridStickerMovesScalesTurnsAndDeletesByItsHandles() throws Exception {
        WaterFall_Photo_Frame_PAZ_PhotoEditingActivity screen = open();
        screen.findViewById(R.id.ll_sticker).performClick();
        GridView grid = screen.findViewById(R.id.strickergrid);
        idle();
        // Child 1 is the grid's second cell; it must already hold a drawable, which proves the
        // sticker images were bound.
        ImageView cell = (ImageView) grid.getChildAt(1);
        assertNotNull(cell.getDrawable());
        grid.performItemClick(cell, 1, 1);
        idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(1, screen.imageStickerViews.size());
        View sticker = screen.imageStickerViews.get(0);
        assertEquals(screen.mainFrame, sticker.getParent());
        assertFalse("a touch off the sticker is left to the views below", touch(sticker, MotionEvent.ACTION_DOWN, 2, 2));

        // The sticker's centre is taken as the midpoint of its red delete mark and blue handle, so
        // the test expects the two at opposite corners.
        float[] del = find(sticker, Color.RED);
        float[] handle = find(sticker, Color.BLUE);
        float cx = (del[0] + handle[0]) / 2, cy = (del[1] + handle[1]) / 2;
        // Dragging from the centre, away from both marks, must move the sticker by (20, 10),
        // checked on the red mark to within a pixel.
        drag(sticker, cx, cy, cx + 20, cy + 10);
        float[] moved = find(sticker, Color.RED);
        assertEquals(del[0] + 20, moved[0], 1);
        assertEquals(del[1] + 10, moved[1], 1);

        // The handle taken twice as far from the centre and a quarter turn round it.
        cx += 20;
        cy += 10;
        handle = find(sticker, Color.BLUE);
        // The target is the handle's offset from the centre, turned a quarter turn and doubled: an
        // offset of (10, 10) goes to (-20, 20).
        drag(sticker, handle[0], handle[1], cx - 2 * (handle[1] - cy), cy + 2 * (handle[0] - cx));
        float[] turned = find(sticker, Color.RED);
        // The delete mark must follow the same map, so an old offset of (-10, -10) would end at
        // (20, -20).
        assertEquals(cx - 2 * (moved[1] - cy), turned[0], 1);
        assertEquals(cy + 2 * (moved[0] - cx), turned[1], 1);

        // A down on the delete mark is taken and removes the sticker from both the list and the
        // frame.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, turned[0], turned[1]));
        assertTrue(screen.imageStickerViews.isEmpty());
        assertEquals(-1, screen.mainFrame.indexOfChild(sticker));
    }

    @Test
    public void doneRefusesEmptyTextAndTurnsTextInChosenColourIntoSticker() throws Exception {
        WaterFall_Photo_Frame_PAZ_PhotoEditingActivity screen = open();
        screen.findViewById(R.id.ll_text).performClick();
        idle();
        // Done with no text typed must refuse with a toast and add no sticker.
        screen.findViewById(R.id.txt_done).performClick();
        assertEquals("Please Enter Text!!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.textStickerViews.isEmpty());

        ((EditText) screen.findViewById(R.id.edt_txt_text)).setText("Happy Festival");
        SeekBar size = screen.findViewById(R.id.seekbar_txt_size);
        size.setProgress(size.getMax());
        screen.textToolsLayout.getChildAt(3).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_text_color).getVisibility());
        GridView colors = screen.findViewById(R.id.grid_text_color);
        View swatch = colors.getChildAt(20);
        // Swatch 20 must show table colour 20, so clicking it picks that exact value.
        assertEquals(ResourceTables.colors[20], ((ColorDrawable) ((ImageView) swatch).getDrawable()).getColor());
        colors.performItemClick(swatch, 20, 20);
        idle();
        TextView preview = screen.findViewById(R.id.txt_preview);
        assertTrue("the snapshot holds every line", preview.getLayout().getLineCount() > 1 && preview.getLayout().getHeight()
                <= preview.getHeight() - preview.getPaddingTop() - preview.getPaddingBottom());
        screen.findViewById(R.id.txt_done).performClick();
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.include_text).getVisibility());
        assertEquals(1, screen.textStickerViews.size());
        View sticker = screen.textStickerViews.get(0);
        // Text stickers go into stickerLayer, while image stickers go straight into mainFrame.
        assertEquals(screen.stickerLayer, sticker.getParent());
        // A pixel of exactly the picked colour proves the text was drawn in it.
        assertNotNull(find(sticker, ResourceTables.colors[20]));
    }

    /** Saves, and waits for the background task to end with the loader hidden. */
    private static void save(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity screen) throws Exception {
        // The loop checks right after the click, so it waits only if the click shows the loader at
        // once; it idles every 20 ms for at most 10 seconds.
        screen.findViewById(R.id.save).performClick();
        for (long end = System.currentTimeMillis() + 10000; screen.saveLoader.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
    }

    @Test
    public void saveWritesFrameImageAndOpensShareWithItsPath() throws Exception {
        WaterFall_Photo_Frame_PAZ_PhotoEditingActivity screen = open();
        final boolean[] drawnOffTheUiThread = {false};
        // This probe view in the frame records whether any draw of the frame ran off the main
        // looper; the |= keeps the flag true once set.
        View probe = new View(screen) {
            @Override
            public void draw(Canvas canvas) {
                drawnOffTheUiThread[0] |= Looper.myLooper() != Looper.getMainLooper();
                super.draw(canvas);
            }
        };
        screen.mainFrame.addView(probe);
        idle();
        save(screen);
        assertFalse("the frame's views are drawn on the UI thread", drawnOffTheUiThread[0]);
        // The share screen's imgPath extra must be the path the app stored, and must lie in
        // Pictures under a folder named after the app.
        String path = TestSupport.nextStarted(MS_ShareImageActivity.class).getStringExtra("imgPath");
        assertEquals(AppStorage.imagePath, path);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                screen.getString(R.string.app_name)), new File(path).getParentFile());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        assertTrue(screen.mainFrame.getWidth() > 0);
        // The saved image has the frame's size, which must be above zero for this check to mean
        // anything.
        assertEquals(screen.mainFrame.getWidth(), saved.getWidth());
        assertEquals(screen.mainFrame.getHeight(), saved.getHeight());
        assertEquals("the photo is in the picture", Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void aSaveThatCantWriteSaysSoAndSharesNothing() throws Exception {
        WaterFall_Photo_Frame_PAZ_PhotoEditingActivity screen = open();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A file where the works folder goes: the folder can't be made, nor the image written.
        new File(pictures, screen.getString(R.string.app_name)).createNewFile();
        save(screen);
        // A failed write must be reported by toast, and the share screen must never open.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
