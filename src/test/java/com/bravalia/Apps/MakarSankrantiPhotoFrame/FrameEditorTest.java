/*
 * Drives the frame editor under Robolectric with native graphics, so drawn pixels can be read
 * back. Before every test, openEditor writes a 100 x 80 photo of one solid colour and opens the
 * editor on its uri, passed in the imageUri extra. The tests then check effects, dragging and
 * pinching, backdrops, the colour picker, saving, stickers, flipping and leaving. The helpers do
 * four jobs: click a view and drain the main looper, render a view off-screen to read its centre
 * pixel, and build one-finger drags and two-finger pinches. Each test gets its own activity from
 * openEditor.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_MainActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_StartActivity;
import com.cytazo.waterfallphotoframe.activity.WaterFall_Photo_Frame_PAZ_PhotoEditingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {
    /**
     * Every pixel of the test photo has this opaque colour, so any sampled pixel of the unfiltered
     * photo shows it. Each channel of NEGATIVE is 255 minus the channel here: 0x40 gives 0xBF,
     * 0x80 gives 0x7F and 0xC0 gives 0x3F, with alpha unchanged.
     */
    private static final int PHOTO = 0xFF4080C0;
    /** PHOTO through effect 3, the negative. */
    private static final int NEGATIVE = 0xFFBF7F3F;
    /**
     * The editor under test. The tests read its fields directly: photoView, stickerView,
     * backgroundView and the effect thumbnails.
     */
    private MS_MainActivity activity;

    /**
     * setup() runs the activity through create, start and resume, so its views are laid out before
     * any test touches or draws them.
     */
    @Before
    public void openEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MS_MainActivity.class).putExtra("imageUri",
                TestSupport.writeImage(TestSupport.solid(100, 80, PHOTO), "photo.png").toString());
        activity = Robolectric.buildActivity(MS_MainActivity.class, intent).setup().get();
    }

    /**
     * Draining the main looper after the click means that anything the click posted to the main
     * thread has run before the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders the view into a new ARGB bitmap of its own size and returns the centre pixel. For a
     * solid photo or thumbnail, that pixel stands for the whole look. The view must already be
     * laid out, because createBitmap throws on a zero width or height.
     */
    private static int drawnCentre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Sends one single-pointer event with zero down and event times. These tests rely only on
     * positions, not on timing.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Goes down at (10, 10), moves by (dx, dy) and lifts there. A view that follows finger deltas
     * therefore ends translated by exactly dx and dy, as with the (30, 20) drag below.
     */
    private static void drag(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(view, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    /**
     * Pointer 0 sits at the origin and pointer 1 at (apart, 0), so the spacing between the fingers
     * equals apart. The pinch below goes from 20 to 50 apart, a ratio of 2.5.
     */
    private static MotionEvent twoFingers(int action, float apart) {
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords second = new MotionEvent.PointerCoords();
        second.x = apart;
        return MotionEvent.obtain(0, 0, action, 2, new int[]{0, 1},
                new MotionEvent.PointerCoords[]{first, second}, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * With the filter panel open, the original thumbnail and ef1 to ef22 must render 23 distinct
     * centre colours. Effect 3 must make the photo match its own thumbnail, and original must
     * bring back PHOTO.
     */
    @Test
    public void effectsLookAsTheirThumbnailsAllDifferAndOriginalRestores() {
        click(R.id.ll_filter);
        Set<Integer> looks = new HashSet<>();
        looks.add(drawnCentre(activity.effectThumbOriginal));
        // The thumbnail ids ef1 to ef22 are looked up by name at runtime, not through R fields.
        for (int i = 1; i <= 22; i++) {
            looks.add(drawnCentre(activity.findViewById(
                    activity.getResources().getIdentifier("ef" + i, "id", activity.getPackageName()))));
        }
        assertEquals(23, looks.size());

        click(R.id.ef3);
        assertEquals(NEGATIVE, drawnCentre(activity.photoView));
        assertEquals(NEGATIVE, drawnCentre(activity.effectThumb3));
        click(R.id.ef_original);
        assertEquals(PHOTO, drawnCentre(activity.photoView));
    }

    /**
     * Drags move the photo by default. Once carradio is clicked, drags on the photo leave it where
     * it is, and drags on the sticker move the sticker.
     */
    @Test
    public void dragMovesWhatTheRadioSelectsAndPinchScales() {
        drag(activity.photoView, 30, 20);
        assertEquals(30, activity.photoView.getTranslationX(), 0.01);
        assertEquals(20, activity.photoView.getTranslationY(), 0.01);

        click(R.id.carradio);
        drag(activity.photoView, 50, 50);
        drag(activity.stickerView, -40, 25);
        assertEquals(30, activity.photoView.getTranslationX(), 0.01);
        assertEquals(-40, activity.stickerView.getTranslationX(), 0.01);
        assertEquals(25, activity.stickerView.getTranslationY(), 0.01);

        // A first finger goes down at (0, 0). A second finger then joins 20 px away and spreads to
        // 50, which must scale the sticker by 50 / 20 = 2.5 on both axes.
        touch(activity.stickerView, MotionEvent.ACTION_DOWN, 0, 0);
        // The pointer index is packed into the action with ACTION_POINTER_INDEX_SHIFT, so the
        // event reads as the finger with index 1 going down.
        activity.stickerView.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20));
        activity.stickerView.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50));
        assertEquals(2.5, activity.stickerView.getScaleX(), 0.01);
        assertEquals(2.5, activity.stickerView.getScaleY(), 0.01);
    }

    /**
     * Choosing backdrop 5 from the bg panel must load ms_frame5 into the background view. The
     * colour dialog then starts at opaque white, and its wheel is the first child of the text
     * field's parent.
     */
    @Test
    public void backdropFrameColourPickerAndSaveCaptureTheFrame() {
        click(R.id.bg);
        click(R.id.back5);
        assertEquals(R.drawable.ms_frame5, shadowOf(activity.backgroundView.getDrawable()).getCreatedFromResId());

        click(R.id.ll_color);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = dialog.findViewById(android.R.id.edit);
        assertEquals("#FFFFFFFF", edit.getText().toString());
        // The wheel's rim on the right is pure red.
        View wheel = ((ViewGroup) edit.getParent()).getChildAt(0);
        // A tap 2 px in from the right edge, at mid-height, lands on the rim and sets the field to
        // opaque red.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 2, wheel.getHeight() / 2f);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() - 2, wheel.getHeight() / 2f);
        assertEquals("#FFFF0000", edit.getText().toString());
        // Typed text overrides the wheel. Confirming opaque green must clear the backdrop image
        // and paint the view's own background that colour.
        edit.setText("#FF00FF00");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.backgroundView.getDrawable());
        assertEquals(0xFF00FF00, ((ColorDrawable) activity.backgroundView.getBackground()).getColor());

        // After effect 3 and a save, the frame is captured into the static capturedBitmap and the
        // editing screen starts. The capture's corner shows the green backdrop and its centre
        // shows the negative photo.
        click(R.id.ll_filter);
        click(R.id.ef3);
        click(R.id.iv_save);
        TestSupport.nextStarted(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class);
        Bitmap capture = MS_MainActivity.capturedBitmap;
        assertEquals(0xFF00FF00, capture.getPixel(1, 1));
        assertEquals(NEGATIVE, capture.getPixel(capture.getWidth() / 2, capture.getHeight() / 2));
    }

    /**
     * The sticker list appears on ll_sticker. Each st button loads the matching mipmap, and a
     * later pick replaces the earlier one.
     */
    @Test
    public void stickerListFlipAndBack() {
        click(R.id.ll_sticker);
        assertEquals(View.VISIBLE, activity.stickerListLayout.getVisibility());
        click(R.id.st2);
        assertEquals(R.mipmap.a2, shadowOf(activity.stickerView.getDrawable()).getCreatedFromResId());
        click(R.id.st20);
        assertEquals(R.mipmap.a20, shadowOf(activity.stickerView.getDrawable()).getCreatedFromResId());

        // Each flip click adds 180 degrees of Y rotation instead of toggling, so two clicks read
        // 360, not 0.
        click(R.id.ll_Flip);
        assertEquals(180f, activity.photoView.getRotationY(), 0f);
        click(R.id.ll_Flip);
        assertEquals(360f, activity.photoView.getRotationY(), 0f);

        // Back leaves the editor for the start screen.
        click(R.id.iv_back);
        TestSupport.nextStarted(MS_StartActivity.class);
    }
}
