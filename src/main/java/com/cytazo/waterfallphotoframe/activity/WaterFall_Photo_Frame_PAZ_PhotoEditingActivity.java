/*
 * Lets the user decorate a captured photo with image stickers and styled text, then saves the
 * composed square frame as a PNG and opens a share screen. onCreate builds the views through
 * initViews, sizes mainFrame to a square of screen width and wires the text tools; each text
 * control writes a style field and calls updateTextPreview, which redraws previewText. Confirming
 * text goes through commitText, which snapshots previewText into a bitmap, records its settings in
 * ResourceTables.entries under a tag and places the bitmap as a TextStickerView in stickerLayer.
 * Image stickers are StickerViews added to mainFrame, and imageStickerViews and textStickerViews
 * keep the stacking order of each kind. Save runs SaveImageTask, which draws mainFrame into a file
 * and passes its path to MS_ShareImageActivity.
 */
package com.cytazo.waterfallphotoframe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.R;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_MainActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity.MS_ShareImageActivity;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_utils.MS_CustomTextView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.BaseActivity;
import unnamed.ColorPickerAdapter;
import unnamed.GradientAdapter;
import unnamed.PatternAdapter;
import unnamed.ResourceTables;
import unnamed.ScreenUtils;
import unnamed.StickerAdapter;
import unnamed.StickerItem;
import unnamed.StickerView;
import unnamed.TextStickerView;
import unnamed.TextStyleAdapter;
import unnamed.AppStorage;

/**
 * The activity is its own click listener for the back, save, sticker, text, frame, cancel and done
 * views; onClick routes each of them by view id.
 */
@SuppressLint("WrongConstant")
public class WaterFall_Photo_Frame_PAZ_PhotoEditingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows MS_MainActivity.capturedBitmap, set once in initViews.
     */
    public ImageView originalImage;
    /**
     * Image stickers in stacking order; the last entry is the one drawn on top, and onTop keeps it
     * that way.
     */
    public ArrayList<View> imageStickerViews;
    /**
     * The image sticker in edit mode. It is null until the first sticker is added;
     * setActiveSticker switches it, and the save, sticker, text and frame clicks take it out of
     * edit mode.
     */
    public StickerView activeSticker;
    /**
     * Drawable ids for the sticker grid; a grid position is used directly as an index into this
     * list.
     */
    public ArrayList<Integer> stickerResIds;
    public LinearLayout stickerButton;
    public LinearLayout textButton;
    /**
     * Holds the text stickers, while mainFrame holds the image stickers.
     */
    public FrameLayout stickerLayer;
    /**
     * The text sticker in edit mode, swapped by setActiveTextSticker.
     */
    public TextStickerView activeTextSticker;
    /**
     * The same params object that mainFrame uses. onCreate resizes it to a square of screen width,
     * and every added sticker reuses it, so each sticker view spans that square.
     */
    public ViewGroup.LayoutParams layoutParams;
    public MS_CustomTextView saveButton;
    public GridView stickerGrid;
    public MS_CustomTextView backButton;
    /**
     * Text stickers in stacking order; onTop moves a raised one to the end.
     */
    public ArrayList<View> textStickerViews;
    /**
     * This frame is what gets drawn into the saved file and into sharedBitmap, so everything
     * inside it ends up in the image.
     */
    public FrameLayout mainFrame;
    public GridView textStylesGrid;
    public GridView colorGrid;
    public GridView gradientGrid;
    public GridView patternGrid;
    public GridView shadowColorGrid;
    /**
     * One of "color", "gradient" or "pattern", and it decides how updateTextPreview fills the
     * glyphs; any other value leaves the paint's shader as it was.
     */
    public String fillMode = "color";
    public int textColor = Color.BLACK;
    /**
     * White with zero alpha, so the text shadow stays invisible until a shadow color is picked.
     */
    public int shadowColor = Color.argb(0, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));
    public LinearLayout textToolsLayout;
    /**
     * Set from the opacity bar's progress divided by 10.
     */
    public float textAlpha = 1.0f;
    public SeekBar shadowSeekBar;
    public SeekBar sizeSeekBar;
    public SeekBar opacitySeekBar;
    /**
     * Index into ResourceTables.gradientIcons, used when fillMode is "gradient".
     */
    public int gradientIndex = 0;
    public int whiteColor;
    /**
     * When non-empty, commitText reuses this tag and updates the stored entries with it instead of
     * creating a new tag.
     */
    public String editingTextTag;
    /**
     * Index into ResourceTables.fontFiles, set from the font grid position.
     */
    public int fontIndex = 0;
    /**
     * Index into ResourceTables.textPatterns, used when fillMode is "pattern".
     */
    public int patternIndex = 0;
    /**
     * Passed to TextView.setTextSize, which reads it in scaled pixels.
     */
    public int textSize = 30;
    public EditText textInput;
    public TextView previewText;
    /**
     * The text tool whose panel is showing; setupTextTools marks the button with this index as
     * selected when it rebuilds the row.
     */
    public int selectedStyleIndex = 0;
    public View selectedStyleView = null;
    /**
     * Static, so it outlives the activity; replaced by a new capture of mainFrame after each
     * successful save.
     */
    public static Bitmap sharedBitmap;
    /**
     * Used as both the x and y offset of the text shadow.
     */
    public float shadowOffset = 1f;
    public AVLoadingIndicatorView saveLoader;

    static {
        // Loads the native library when the class is initialised; if it cannot be found, loading
        // the class fails with UnsatisfiedLinkError before any activity code runs.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Asks the media scanner to index the single file at path, so galleries can list it.
     */
    public static void notifyMediaScanner(String path, Context context) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * Places a rendered text bitmap as a sticker in stickerLayer under the tag stickerId. If a
     * view in stickerLayer already has that tag, it is taken out first, so recommitting edited
     * text swaps the picture in place. The new view is appended to textStickerViews and becomes
     * the active text sticker.
     */
    public final void addTextBitmapSticker(Bitmap bitmap, final String stickerId) {
        final TextStickerView textStickerView = new TextStickerView(this);
        textStickerView.setIsText(false);
        textStickerView.setBitmap(bitmap);
        textStickerView.setTag(stickerId);

        textStickerView.setOperationListener(new TextStickerView.TextStickerOperationListener() {
            @Override
            public void onEdit(TextStickerView textStickerView) {
                textStickerView.getTag().toString();
            }

            @Override
            public void onDeleteClick(TextStickerView textStickerView) {
                // Removes from stickerLayer every tracked text sticker whose tag matches, which
                // covers both an older and a newer view of the same text.
                String tag = textStickerView.getTag().toString();
                for (View view : WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.textStickerViews) {
                    TextStickerView trackedSticker = (TextStickerView) view;
                    if (tag.equals(trackedSticker.getTag().toString())) {
                        WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.stickerLayer.removeView(trackedSticker);
                    }
                }
            }

            @Override
            public void onTop(TextStickerView textStickerView) {
                // Raising takes the view out of stickerLayer and adds it back so it becomes the
                // last child, drawn on top, and moves it to the end of textStickerViews. If it is
                // already last, nothing changes. For example, raising A in [A, B, C] gives [B, C,
                // A].
                int indexOf = WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.textStickerViews.indexOf(textStickerView);
                if (indexOf != WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.textStickerViews.size() - 1) {
                    TextStickerView movedSticker = (TextStickerView) WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.textStickerViews.remove(indexOf);
                    WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.stickerLayer.removeView(movedSticker);
                    WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.stickerLayer.addView(movedSticker);
                    ArrayList<View> list = WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.textStickerViews;
                    list.add(list.size(), movedSticker);
                    WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.setActiveTextSticker(textStickerView);
                }
            }
        });

        // Replace the first sticker that already carries this tag
        for (View view : textStickerViews) {
            TextStickerView oldSticker = (TextStickerView) view;
            if (stickerId.equals(oldSticker.getTag().toString())) {
                stickerLayer.removeView(oldSticker);
                break;
            }
        }

        stickerLayer.addView(textStickerView, layoutParams);
        textStickerViews.add(textStickerView);
        setActiveTextSticker(textStickerView);
    }


    /**
     * resId is a drawable resource id taken from stickerResIds.
     */
    public void addImageSticker(int resId) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resId);
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onEdit(StickerView touchedSticker) {
                // activeSticker was set when the first sticker was added, so it is non-null here;
                // the old sticker leaves edit mode before the touched one enters it.
                WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.activeSticker.setInEdit(false);
                WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.activeSticker = touchedSticker;
                WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.activeSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView touchedSticker) {
                // The sticker goes last in the list and in mainFrame, which draws it over the others.
                int indexOf = WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.imageStickerViews.indexOf(touchedSticker);
                if (indexOf != WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.imageStickerViews.size() - 1) {
                    ArrayList<View> list = WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.imageStickerViews;
                    list.add(list.size(), WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.imageStickerViews.remove(indexOf));
                    touchedSticker.bringToFront();
                }
            }

            @Override
            public void onDeleteClick() {
                // The sticker is dropped from both the list and the frame, so the order list stays
                // in step with the frame's children.
                WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.imageStickerViews.remove(stickerView);
                WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this.mainFrame.removeView(stickerView);
            }
        });
        // The sticker is added with the shared square params, and setActiveSticker then takes the
        // previous sticker out of edit mode.
        this.mainFrame.addView(stickerView, this.layoutParams);
        this.imageStickerViews.add(stickerView);
        setActiveSticker(stickerView);
    }

    /**
     * Looks up the editor views and wires their clicks, so it must run after setContentView.
     * loadStickerResources runs before setupStickerGrid because the grid's adapter reads
     * stickerResIds.
     */
    public final void initViews() {
        stickerGrid = findViewById(R.id.strickergrid);
        loadStickerResources();

        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        setupStickerGrid();
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        textButton = findViewById(R.id.ll_text);
        textButton.setOnClickListener(this);
        mainFrame = findViewById(R.id.frm_Main);
        mainFrame.setOnClickListener(this);
        // The frame is measured with UNSPECIFIED specs, laid out at that size and given a drawing
        // cache right away, before onCreate sets its real square size.
        mainFrame.setDrawingCacheEnabled(true);
        mainFrame.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrame.layout(0, 0, mainFrame.getMeasuredWidth(), mainFrame.getMeasuredHeight());
        mainFrame.buildDrawingCache(true);

        stickerButton = findViewById(R.id.ll_sticker);
        stickerButton.setOnClickListener(this);
        stickerLayer = findViewById(R.id.fl_Sticker);
        originalImage = findViewById(R.id.org_Img);
        originalImage.setImageBitmap(MS_MainActivity.capturedBitmap);
        saveLoader = findViewById(R.id.img_save_loader);

    }
    /**
     * Snapshots previewText as it currently looks into an ARGB bitmap and turns it into a text
     * sticker. previewText must already be laid out with a nonzero size, or createBitmap throws.
     * The style fields are copied into a StickerItem so the settings of the text are kept with its
     * tag.
     */
    public final void commitText(String text) {
        Bitmap bitmap = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
        previewText.draw(new Canvas(bitmap));

        StickerItem item = new StickerItem();
        item.textColor = textColor;
        item.text = text;
        item.shadowColor = shadowColor;
        item.textAlpha = textAlpha;
        item.shadowOffset = shadowOffset;
        item.fontIndex = fontIndex;
        item.fillMode = fillMode;
        item.gradientIndex = gradientIndex;
        item.patternIndex = patternIndex;
        item.textSize = textSize;

        // A new tag is "T" followed by a number from 0 to 99999, such as "T4821"; two texts that
        // draw the same number end up with the same tag.
        String tag = "T" + new Random().nextInt(100000);
        // With editingTextTag set, every stored entry with that tag takes the current settings and
        // the tag is reused, and the freshly built item is not stored. Otherwise the item gets the
        // random tag and is appended to ResourceTables.entries.
        if (this.editingTextTag != null && !this.editingTextTag.isEmpty()) {
            // Update the stored settings of the text being edited
            for (StickerItem currentItem : ResourceTables.entries) {
                if (this.editingTextTag.equals(currentItem.tag)) {
                    currentItem.textColor = textColor;
                    currentItem.text = text;
                    currentItem.shadowColor = shadowColor;
                    currentItem.textAlpha = textAlpha;
                    currentItem.shadowOffset = shadowOffset;
                    currentItem.fontIndex = fontIndex;
                    currentItem.fillMode = fillMode;
                    currentItem.gradientIndex = gradientIndex;
                    currentItem.patternIndex = patternIndex;
                    currentItem.textSize = textSize;
                }
            }
            tag = this.editingTextTag;
        } else {
            item.tag = tag;
            ResourceTables.entries.add(item);
        }


        // Both branches end here, so the bitmap is placed under whichever tag was chosen above.
        addTextBitmapSticker(bitmap, tag);
    }

    /**
     * Applies every style field to previewText and is called after each control change. The
     * typeface is loaded from assets, and any gradient or pattern bitmap is decoded again, on each
     * call.
     */
    public void updateTextPreview() {
        previewText.setText(textInput.getText().toString());
        previewText.setAlpha(textAlpha);
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), ResourceTables.fontFiles[fontIndex]));
        // The shadow has a blur radius of 4 and uses shadowOffset for both dx and dy, so an offset
        // of 5 puts it 5 px right and 5 px down.
        previewText.setShadowLayer(4, shadowOffset, shadowOffset, shadowColor);
        previewText.setTextSize(textSize);

        // A shader on the paint overrides the text color, so color mode clears the shader.
        // Gradient and pattern modes tile the chosen bitmap across the glyphs with REPEAT in both
        // directions.
        if (fillMode.equals("color")) {
            previewText.getPaint().setShader(null);
            previewText.setTextColor(textColor);
        } else if (fillMode.equals("gradient")) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResourceTables.gradientIcons[gradientIndex]);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            previewText.getPaint().setShader(shader);
        } else if (fillMode.equals("pattern")) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResourceTables.textPatterns[patternIndex]);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            previewText.getPaint().setShader(shader);
        }
    }
    /**
     * Rebuilds the row of text tool buttons, one per entry in ResourceTables.selectorDrawables,
     * each tagged with its index.
     */
    public final void setupTextTools() {
        textToolsLayout.removeAllViews();

        for (int i = 0; i < ResourceTables.selectorDrawables.length; i++) {
            View child = getLayoutInflater().inflate(R.layout.ms_text_icon_scroll_layout, null);
            child.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // The tag is the Integer index set further down, read back here through
                    // toString.
                    int selectedIndex = Integer.parseInt(v.getTag().toString());

                    if (selectedStyleView != null) {
                        selectedStyleView.setSelected(false);
                    }

                    v.setSelected(true);
                    selectedStyleView = v;
                    selectedStyleIndex = selectedIndex;

                    // Show only the panel that belongs to the chosen tool
                    switch (selectedIndex) {
                        case 0:
                            textInput.setVisibility(View.VISIBLE);
                            textStylesGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            gradientGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            patternGrid.setVisibility(View.GONE);
                            break;
                        case 1:
                            textStylesGrid.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            textInput.setVisibility(View.GONE);
                            gradientGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            patternGrid.setVisibility(View.GONE);
                            break;
                        case 2:
                            findViewById(R.id.ll_txt_size).setVisibility(View.VISIBLE);
                            textStylesGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            textInput.setVisibility(View.GONE);
                            gradientGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            patternGrid.setVisibility(View.GONE);
                            break;
                        case 3:
                            findViewById(R.id.ll_text_color).setVisibility(View.VISIBLE);
                            textStylesGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            textInput.setVisibility(View.GONE);
                            gradientGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            patternGrid.setVisibility(View.GONE);
                            break;
                        case 4:
                            gradientGrid.setVisibility(View.VISIBLE);
                            textStylesGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            textInput.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            patternGrid.setVisibility(View.GONE);
                            break;
                        case 5:
                            patternGrid.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            textStylesGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            textInput.setVisibility(View.GONE);
                            gradientGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            break;
                        case 6:
                            findViewById(R.id.ll_text_shadow).setVisibility(View.VISIBLE);
                            textStylesGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            textInput.setVisibility(View.GONE);
                            gradientGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            patternGrid.setVisibility(View.GONE);
                            break;
                        case 7:
                            findViewById(R.id.ll_text_alignment).setVisibility(View.VISIBLE);
                            textStylesGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            textInput.setVisibility(View.GONE);
                            gradientGrid.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            patternGrid.setVisibility(View.GONE);
                            break;
                    }
                }
            });

            // Restores the highlight on the tool chosen last; with the default of 0, the first
            // button starts selected.
            if (i == selectedStyleIndex) {
                child.setSelected(true);
                selectedStyleView = child;
            }

            ((ImageView) child.findViewById(R.id.img_scroll_sticker_icon)).setImageResource(ResourceTables.selectorDrawables[i]);
            // The tag is set after the listener is attached, but the listener only reads it when a
            // click happens, after this line has run.
            child.setTag(i);
            textToolsLayout.addView(child);
        }
    }
    /**
     * Renders the view at its current size into a new ARGB bitmap; a view that has not been laid
     * out has zero size, and createBitmap then throws.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Binds stickerResIds to the grid. A tap hides the grid and adds the sticker at the tapped
     * position.
     */
    public final void setupStickerGrid() {
        stickerGrid.setAdapter(new StickerAdapter(this, stickerResIds));
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerGrid.setVisibility(View.GONE);
                addImageSticker(stickerResIds.get(position));
            }
        });

        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
    }

    /**
     * This is called from onPostExecute, on the UI thread. The file goes into Pictures under a
     * folder named by the app_name string; null when it could not be written.
     */
    public File saveCanvasToFile() {
        // mainFrame is drawn at its laid-out size, the square of screen width set in onCreate, so
        // that is the size of the PNG.
        Bitmap bitmapToSave = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapToSave);
        mainFrame.draw(canvas);
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageDir = new File(storageDir.getAbsolutePath() + "/" + getString(R.string.app_name));
        File newFile;


        // If the folder cannot be made, the FileOutputStream below throws and the method returns
        // null.
        imageDir.mkdirs();

        // The name is the date, an underscore and the time to the second. Two saves within the
        // same second get the same name, and the older file is deleted before the new write.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timestamp + ".png";

        newFile = new File(imageDir, fileName);
        // The path is set before the write. If writing throws, the exception is printed and the
        // method returns null, so the share screen is not opened.
        AppStorage.imagePath = storageDir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;
        if (newFile.exists()) {
            newFile.delete();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The scanner receives three broadcasts: one for the Pictures folder (before KitKat, a
        // media-mounted broadcast for it), then two for the new file itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(
                    Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
            this.sendBroadcast(mediaScanIntent);
        } else {
            String path = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + path)));
        }

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile));
        this.sendBroadcast(mediaScanIntent);

        // notifyMediaScanner gets the path string stored above, which names the same file as
        // newFile.
        notifyMediaScanner(AppStorage.imagePath, this);

        return newFile;
    }

    /**
     * Keeps only one image sticker in edit mode at a time; stickerView must not be null, because
     * it is put into edit mode right away.
     */
    public final void setActiveSticker(StickerView stickerView) {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = stickerView;
        this.activeSticker.setInEdit(true);
    }

    /**
     * Same rule for text stickers, which are tracked apart from image stickers, so one of each can
     * be in edit mode at once.
     */
    public void setActiveTextSticker(TextStickerView textStickerView) {
        if (this.activeTextSticker != null) {
            this.activeTextSticker.setInEdit(false);
        }
        this.activeTextSticker = textStickerView;
        this.activeTextSticker.setInEdit(true);
    }

    /**
     * Fills the sticker list in display order; tapping grid position n adds stickerResIds.get(n).
     */
    public final void loadStickerResources() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.mipmap.a1);
        stickerResIds.add(R.mipmap.a2);
        stickerResIds.add(R.mipmap.a3);
        stickerResIds.add(R.mipmap.a5);
        stickerResIds.add(R.mipmap.a6);
        stickerResIds.add(R.mipmap.a7);
        stickerResIds.add(R.mipmap.a8);
        stickerResIds.add(R.mipmap.a9);
        stickerResIds.add(R.mipmap.a10);
        stickerResIds.add(R.mipmap.a11);
        stickerResIds.add(R.mipmap.a12);
        stickerResIds.add(R.mipmap.a13);
        stickerResIds.add(R.mipmap.a14);
        stickerResIds.add(R.mipmap.a15);
        stickerResIds.add(R.mipmap.a16);
        stickerResIds.add(R.mipmap.a17);
        stickerResIds.add(R.mipmap.a18);
        stickerResIds.add(R.mipmap.a19);
        stickerResIds.add(R.mipmap.a20);
        stickerResIds.add(R.mipmap.a21);
        stickerResIds.add(R.mipmap.a22);
        stickerResIds.add(R.mipmap.a23);
        stickerResIds.add(R.mipmap.a24);
        stickerResIds.add(R.mipmap.a25);
        stickerResIds.add(R.mipmap.a26);
        stickerResIds.add(R.mipmap.a27);
        stickerResIds.add(R.mipmap.a28);
        stickerResIds.add(R.mipmap.a29);
        stickerResIds.add(R.mipmap.a30);
        stickerResIds.add(R.mipmap.a31);
        stickerResIds.add(R.mipmap.a32);

        stickerResIds.add(R.mipmap.a34);
        stickerResIds.add(R.mipmap.a35);
        stickerResIds.add(R.mipmap.a36);
        stickerResIds.add(R.mipmap.a37);
        stickerResIds.add(R.mipmap.a38);
        stickerResIds.add(R.mipmap.a39);
        stickerResIds.add(R.mipmap.a40);
        stickerResIds.add(R.mipmap.a41);
        stickerResIds.add(R.mipmap.a44);
        stickerResIds.add(R.mipmap.a45);
        stickerResIds.add(R.mipmap.a46);
        stickerResIds.add(R.mipmap.a47);
        stickerResIds.add(R.mipmap.a48);
        stickerResIds.add(R.mipmap.a49);
        stickerResIds.add(R.mipmap.a50);
        stickerResIds.add(R.mipmap.a51);
        stickerResIds.add(R.mipmap.a52);
        stickerResIds.add(R.mipmap.a53);
        stickerResIds.add(R.mipmap.a54);
        stickerResIds.add(R.mipmap.a55);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back first closes the sticker grid, then the text panel. Only then does it start
        // MS_MainActivity for result with request code 1 and finish, so screens don't pile up.
        if (stickerGrid.getVisibility() == View.VISIBLE) {
            stickerGrid.setVisibility(View.GONE);
        } else if (findViewById(R.id.include_text).getVisibility() == View.VISIBLE) {
            findViewById(R.id.include_text).setVisibility(View.GONE);
        } else {
            Intent intent = new Intent(this, MS_MainActivity.class);
            startActivityForResult(intent, 1);
            finish();
        }
    }

    /**
     * A click that opens one panel closes the other: the sticker button hides the text panel and
     * the text button hides the sticker grid. Both also take the active image sticker out of edit
     * mode.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_text:
                findViewById(R.id.include_text).setVisibility(View.GONE);
                return;
            // A tap on the frame background closes the sticker grid and ends image sticker
            // editing.
            case R.id.frm_Main:
                stickerGrid.setVisibility(View.GONE);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                break;
            case R.id.ic_back:
                onBackPressed();
                return;
            case R.id.ll_sticker:
                stickerGrid.setVisibility(View.VISIBLE);
                findViewById(R.id.include_text).setVisibility(View.GONE);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                return;
            case R.id.ll_text:
                stickerGrid.setVisibility(View.GONE);
                findViewById(R.id.include_text).setVisibility(View.VISIBLE);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                return;
            case R.id.save:
                stickerGrid.setVisibility(View.GONE);
                // Both active stickers leave edit mode before the save task draws the frame to the
                // file.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                if (activeTextSticker != null) {
                    activeTextSticker.setInEdit(false);
                }
                new SaveImageTask().execute();
                return;
            case R.id.txt_done:
                // Empty text shows a toast and keeps the panel open; otherwise the text becomes a
                // sticker and the panel closes.
                if (textInput.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please Enter Text!!", Toast.LENGTH_SHORT).show();
                } else {
                    commitText(textInput.getText().toString());
                    findViewById(R.id.include_text).setVisibility(View.GONE);
                }
                return;
        }
    }


    /**
     * The loader shows, then the file is written on the UI thread, where the frame's views may be
     * drawn. Afterwards the frame is captured again into sharedBitmap, and the share screen opens
     * with AppStorage.imagePath; a file that could not be written opens nothing. The result is
     * always null.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, Bitmap> {


        /**
         * No work runs here; the whole save happens afterwards in onPostExecute.
         */
        @Override
        public Bitmap doInBackground(String... strings) {

            return null;
        }


        @Override
        public void onPreExecute() {
            // The loader appears before the save starts in onPostExecute and is hidden once the
            // file attempt ends.
            saveLoader.show();

        }

        @Override
        public void onPostExecute(Bitmap bitmap) {

            File saved = saveCanvasToFile();
            saveLoader.hide();
            if (saved == null) {
                Toast.makeText(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // A second capture of mainFrame, taken right after the file write and kept in the
            // static field.
            sharedBitmap = captureView(mainFrame);

            Intent intent = new Intent(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.this, MS_ShareImageActivity.class);
            intent.putExtra("imgPath", AppStorage.imagePath);
            startActivity(intent);

        }
    }

    /**
     * Order matters here: the layout is set before initViews looks views up, and both sticker
     * lists exist before any sticker can be added.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        whiteColor = getResources().getColor(R.color.white);

        setContentView(R.layout.ms_activity_image_editing);
        imageStickerViews = new ArrayList<>();
        textStickerViews = new ArrayList<>();
        initViews();
        // These are mainFrame's own params, so setting the width and height to screen width makes
        // the frame square.
        layoutParams = mainFrame.getLayoutParams();

        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        mainFrame.setLayoutParams(layoutParams);


        findViewById(R.id.btn_cancel_text).setOnClickListener(this);
        findViewById(R.id.txt_done).setOnClickListener(this);

        textStylesGrid = findViewById(R.id.grid_text_styles);
        colorGrid = findViewById(R.id.grid_text_color);
        shadowColorGrid = findViewById(R.id.grid_text_shadow_color);
        gradientGrid = findViewById(R.id.grid_text_gradient);
        patternGrid = findViewById(R.id.grid_text_pattern);

        textToolsLayout = findViewById(R.id.ll_txt_tools);


        shadowSeekBar = findViewById(R.id.seekbar_txt_shadow);
        opacitySeekBar = findViewById(R.id.seekbar_txt_opacity);
        sizeSeekBar = findViewById(R.id.seekbar_txt_size);

        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // The shadow offset takes the bar's progress directly, in pixels.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowOffset = progress;
                updateTextPreview();
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 7, for example, gives an alpha of 0.7.
                textAlpha = progress / 10.0f;
                updateTextPreview();
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The size takes the progress directly, so a progress of 24 gives a text size of
                // 24.
                textSize = progress;
                updateTextPreview();
            }
        });

        textInput = findViewById(R.id.edt_txt_text);
        previewText = findViewById(R.id.txt_preview);

        textInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            // Redraws the preview on each text change, so it always shows the typed text.
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                updateTextPreview();
            }
        });

        setupTextTools();

        textStylesGrid.setAdapter(new TextStyleAdapter(this, this));
        textStylesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position becomes the index into ResourceTables.fontFiles.
                fontIndex = position;
                updateTextPreview();
            }
        });

        // One adapter serves both color grids, so the same position picks the same entry of
        // ResourceTables.colors in each.
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(this, this);
        colorGrid.setAdapter(colorAdapter);
        shadowColorGrid.setAdapter(colorAdapter);

        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a text color switches the fill back to plain color and drops any
                // gradient or pattern.
                textColor = ResourceTables.colors[position];
                fillMode = "color";
                updateTextPreview();
            }
        });

        shadowColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The shadow color comes from the same table but leaves the fill mode as it is.
                shadowColor = ResourceTables.colors[position];
                updateTextPreview();
            }
        });

        gradientGrid.setAdapter(new GradientAdapter(this, this));
        gradientGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a gradient switches the fill to gradient mode at the chosen index.
                gradientIndex = position;
                fillMode = "gradient";
                updateTextPreview();
            }
        });

        patternGrid.setAdapter(new PatternAdapter(this));
        patternGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a pattern switches the fill to pattern mode at the chosen index.
                patternIndex = position;
                fillMode = "pattern";
                updateTextPreview();
            }
        });

    }



}
