/*
 * Runs the main frame-editing screen: the chosen photo sits over a frame background, and the user
 * can pick frames, stickers, a background colour and effects, drag the photo or sticker, and
 * mirror the photo. onCreate puts the image into the static sourceBitmap, taken from the
 * "imageUri" extra or from AppStorage, wires the views through initViews and initEffectViews, and
 * shows the photo with refreshPreview. The eraser opens MS_EraseActivity with request code 1, and
 * onActivityResult rebuilds composedBitmap and flippedBitmap from sourceBitmap and
 * photoWidth/photoHeight. Saving renders mainFrame into the static capturedBitmap, shows an
 * interstitial ad and then opens WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_utils.MS_CustomTextView;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.R;
import com.cytazo.waterfallphotoframe.activity.WaterFall_Photo_Frame_PAZ_PhotoEditingActivity;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;

import unnamed.AppStorage;
import unnamed.BaseActivity;
import unnamed.ColorPickerConstants;
import unnamed.ColorPickerDialogBuilder;
import unnamed.ColorPickerOkListener;
import unnamed.ImageEffects;
import unnamed.ImageTouchListener;
import unnamed.OnColorChangedListener;
import unnamed.OnColorSelectedListener;
import unnamed.StickerTouchListener;

public class MS_MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set on each save tap from a render of mainFrame with its transparent border trimmed. Being
     * static, it outlives this activity instance. It is null when the render had no visible pixel.
     */
    public static Bitmap capturedBitmap;
    /**
     * The photo being edited, copied from AppStorage.selectedBitmap in onCreate. Being static, it
     * is shared by every instance of this class. The preview, the filter thumbnails and
     * createScaledPhoto all read it.
     */
    public static Bitmap sourceBitmap;
    /**
     * Built with this activity as its context when the instance is created. The lifecycle
     * callbacks forward onPause, onResume and onBackPressed to it.
     */
    public StartAppAd startAppAd = new StartAppAd(this);
    public RelativeLayout startAppLayout;
    public RelativeLayout bottomBannerLayout;
    public MS_CustomTextView saveButton;
    /**
     * Width of sourceBitmap, read in onCreate. It stays 0 when there is no source image.
     */
    public int photoWidth;
    /**
     * Starting colour for the picker dialog. -1 is 0xFFFFFFFF as an ARGB int, which is opaque
     * white.
     */
    public int selectedColor = -1;
    /**
     * Height of sourceBitmap, read in onCreate. It stays 0 when there is no source image.
     */
    public int photoHeight;
    public FrameLayout mainFrame;
    public LinearLayout bottomBannerContainer;
    public ImageView backgroundView;
    public ImageView photoView;
    public RadioGroup modeRadioGroup;
    public RadioButton photoRadio;
    public RadioButton stickerRadio;
    /**
     * Output of createScaledPhoto. It is only assigned in onActivityResult, so it is null until
     * the eraser screen has returned once.
     */
    public Bitmap composedBitmap;
    /**
     * Mirror of composedBitmap. It is null whenever composedBitmap is null, because
     * flipHorizontally then returns null.
     */
    public Bitmap flippedBitmap;
    public ImageView stickerView;
    public ImageView effectThumbOriginal;
    public ImageView effectThumb1;
    public ImageView effectThumb2;
    public ImageView effectThumb3;
    public ImageView effectThumb4;
    public ImageView effectThumb5;
    public ImageView effectThumb6;
    public ImageView effectThumb7;
    public ImageView effectThumb8;
    public ImageView effectThumb9;
    public ImageView effectThumb10;
    public ImageView effectThumb11;
    public ImageView effectThumb12;
    public ImageView effectThumb13;
    public ImageView effectThumb14;
    public ImageView effectThumb15;
    public ImageView effectThumb16;
    public ImageView effectThumb17;
    public ImageView effectThumb18;
    public ImageView effectThumb19;
    public ImageView effectThumb20;
    public ImageView effectThumb21;
    public ImageView effectThumb22;
    public LinearLayout effectListLayout;
    public LinearLayout filterLayout;
    public LinearLayout eraserLayout;
    public LinearLayout backListLayout;
    public LinearLayout colorLayout;
    public LinearLayout bgLayout;
    public LinearLayout stickerListLayout;
    public LinearLayout stickerToggleLayout;
    public LinearLayout flipLayout;
    public MS_CustomTextView backButton;
    public BannerView unityBannerView;
    /**
     * Tracks the rotation state used by the flip button. true means the photo view currently faces
     * forward.
     */
    public boolean notFlipped = true;
    public int stateIndex = 0;
    public boolean isSetupDone = true;
    public boolean isLoaded = true;

    /**
     * Returns the smallest sub-bitmap holding every pixel with non-zero alpha, or null when all
     * pixels are fully transparent. Each pixel is read once with getPixel, so the cost grows with
     * width times height. For example, in a 4x3 bitmap whose only visible pixels are at (1,0) and
     * (2,2), the box ends at left 1, right 2, top 0 and bottom 2. That gives a 2x3 result.
     */
    public Bitmap trimTransparentEdges(Bitmap sourceImage) {

        // The edges start past the opposite sides: left at the width, right at -1, and the same
        // for top and bottom. The first visible pixel then sets all four edges.
        int leftEdge = sourceImage.getWidth();
        int rightEdge = -1;
        int topEdge = sourceImage.getHeight();
        int bottomEdge = -1;

        for (int y = 0; y < sourceImage.getHeight(); y++) {
            for (int x = 0; x < sourceImage.getWidth(); x++) {

                // getPixel returns a packed ARGB int. Shifting right by 24 brings the alpha byte
                // down, and the mask is needed because >> copies the sign bit into the high bits.
                int alpha = (sourceImage.getPixel(x, y) >> 24) & 255;

                if (alpha > 0) {

                    if (x < leftEdge) leftEdge = x;
                    if (x > rightEdge) rightEdge = x;
                    if (y < topEdge) topEdge = y;
                    if (y > bottomEdge) bottomEdge = y;
                }
            }
        }

        // With no visible pixel, rightEdge is still -1 and leftEdge is still the width, so this
        // test catches the all-transparent case before createBitmap would get a zero size.
        if (rightEdge < leftEdge || bottomEdge < topEdge)

            return null;
        else

            return Bitmap.createBitmap(sourceImage, leftEdge, topEdge, rightEdge - leftEdge + 1, bottomEdge - topEdge + 1);
    }

    /**
     * Looks up the editing views and attaches this activity as their click handler. It also sets
     * which view responds to touch and builds the colour-picker dialog for the colour button. It
     * must run after setContentView, because every lookup goes through findViewById.
     */
    @SuppressLint("WrongConstant")
    public final void initViews() {
        modeRadioGroup = findViewById(R.id.myradiogrup);
        photoRadio = findViewById(R.id.photoradio);
        stickerRadio = findViewById(R.id.carradio);

        effectListLayout = findViewById(R.id.ll_effect_list);
        flipLayout = findViewById(R.id.ll_Flip);
        flipLayout.setOnClickListener(this);

        filterLayout = findViewById(R.id.ll_filter);
        filterLayout.setOnClickListener(this);

        eraserLayout = findViewById(R.id.eraser);
        eraserLayout.setOnClickListener(this);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        photoView = findViewById(R.id.view1);
        photoView.setOnTouchListener(new ImageTouchListener());

        backgroundView = findViewById(R.id.background);
        mainFrame = findViewById(R.id.main_frm);
        mainFrame.setOnClickListener(this);
        // mainFrame is measured with UNSPECIFIED specs, so it reports its natural size. It is then
        // laid out at that size and its drawing cache is built right away. The save path renders
        // the frame with captureView instead of this cache.
        mainFrame.setDrawingCacheEnabled(true);
        mainFrame.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrame.layout(0, 0,
                mainFrame.getMeasuredWidth(),
                mainFrame.getMeasuredHeight());
        mainFrame.buildDrawingCache(true);

        bgLayout = findViewById(R.id.bg);
        bgLayout.setOnClickListener(this);

        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);

        backListLayout = findViewById(R.id.ll_back_list);
        stickerListLayout = findViewById(R.id.ll_sticker_list);
        colorLayout = findViewById(R.id.ll_color);

        findViewById(R.id.back1).setOnClickListener(this);
        findViewById(R.id.back2).setOnClickListener(this);
        findViewById(R.id.back3).setOnClickListener(this);
        findViewById(R.id.back4).setOnClickListener(this);
        findViewById(R.id.back5).setOnClickListener(this);
        findViewById(R.id.back6).setOnClickListener(this);
        findViewById(R.id.back7).setOnClickListener(this);
        findViewById(R.id.back8).setOnClickListener(this);
        findViewById(R.id.back9).setOnClickListener(this);
        findViewById(R.id.back10).setOnClickListener(this);
        findViewById(R.id.back11).setOnClickListener(this);
        findViewById(R.id.back12).setOnClickListener(this);

        stickerView = findViewById(R.id.fl_Sticker);
        // Until the radio group first changes, both the photo and the sticker carry an
        // ImageTouchListener, so either one can be moved.
        stickerView.setOnTouchListener(new ImageTouchListener());
        findViewById(R.id.st1).setOnClickListener(this);
        findViewById(R.id.st2).setOnClickListener(this);
        findViewById(R.id.st3).setOnClickListener(this);
        findViewById(R.id.st4).setOnClickListener(this);
        findViewById(R.id.st5).setOnClickListener(this);
        findViewById(R.id.st6).setOnClickListener(this);
        findViewById(R.id.st7).setOnClickListener(this);
        findViewById(R.id.st8).setOnClickListener(this);
        findViewById(R.id.st9).setOnClickListener(this);
        findViewById(R.id.st10).setOnClickListener(this);
        findViewById(R.id.st11).setOnClickListener(this);
        findViewById(R.id.st12).setOnClickListener(this);
        findViewById(R.id.st13).setOnClickListener(this);
        findViewById(R.id.st14).setOnClickListener(this);
        findViewById(R.id.st15).setOnClickListener(this);
        findViewById(R.id.st16).setOnClickListener(this);
        findViewById(R.id.st17).setOnClickListener(this);
        findViewById(R.id.st18).setOnClickListener(this);
        findViewById(R.id.st19).setOnClickListener(this);
        findViewById(R.id.st20).setOnClickListener(this);
        stickerToggleLayout = findViewById(R.id.ll_sticker);
        stickerToggleLayout.setOnClickListener(this);

        // Only the view chosen by the radio group can be moved by touch
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.photoradio) {
                    // Clearing the other view's listener means that only one layer reacts to a
                    // gesture at a time.
                    stickerView.setOnTouchListener(null);
                    photoView.setOnTouchListener(new ImageTouchListener());
                } else if (checkedId == R.id.carradio) {
                    photoView.setOnTouchListener(null);
                    // In sticker mode the sticker gets a StickerTouchListener instead of the
                    // ImageTouchListener used for the photo.
                    stickerView.setOnTouchListener(new StickerTouchListener());
                }
            }
        });

        // The dialog is built anew on every tap. Only the positive button changes the screen. The
        // changed listener only logs the colour, and the selected and cancel listeners do nothing.
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(MS_MainActivity.this)
                        .setTitle(R.string.color_dialog_title)
                        .initialColor(selectedColor)
                        .wheelType(ColorPickerConstants.WheelType.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerOkListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The frame image is cleared first; otherwise the ImageView would
                                // keep drawing it over the new background colour.
                                backgroundView.setImageDrawable(null);
                                backgroundView.setBackgroundColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(MS_MainActivity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });

    }

    /**
     * Binds the 23 effect thumbnails, the original plus ef1 to ef22, to this click handler. It
     * applies each effect once to its own thumbnail so that each shows its look. Tapping a
     * thumbnail later applies the same ImageEffects call to photoView in onClick.
     */
    public final void initEffectViews() {
        effectThumbOriginal = findViewById(R.id.ef_original);
        effectThumbOriginal.setOnClickListener(this);
        effectThumb1 = findViewById(R.id.ef1);
        effectThumb1.setOnClickListener(this);
        effectThumb2 = findViewById(R.id.ef2);
        effectThumb2.setOnClickListener(this);
        effectThumb3 = findViewById(R.id.ef3);
        effectThumb3.setOnClickListener(this);
        effectThumb4 = findViewById(R.id.ef4);
        effectThumb4.setOnClickListener(this);
        effectThumb5 = findViewById(R.id.ef5);
        effectThumb5.setOnClickListener(this);
        effectThumb6 = findViewById(R.id.ef6);
        effectThumb6.setOnClickListener(this);
        effectThumb7 = findViewById(R.id.ef7);
        effectThumb7.setOnClickListener(this);
        effectThumb8 = findViewById(R.id.ef8);
        effectThumb8.setOnClickListener(this);
        effectThumb9 = findViewById(R.id.ef9);
        effectThumb9.setOnClickListener(this);
        effectThumb10 = findViewById(R.id.ef10);
        effectThumb10.setOnClickListener(this);
        effectThumb11 = findViewById(R.id.ef11);
        effectThumb11.setOnClickListener(this);
        effectThumb12 = findViewById(R.id.ef12);
        effectThumb12.setOnClickListener(this);
        effectThumb13 = findViewById(R.id.ef13);
        effectThumb13.setOnClickListener(this);
        effectThumb14 = findViewById(R.id.ef14);
        effectThumb14.setOnClickListener(this);
        effectThumb15 = findViewById(R.id.ef15);
        effectThumb15.setOnClickListener(this);
        effectThumb16 = findViewById(R.id.ef16);
        effectThumb16.setOnClickListener(this);
        effectThumb17 = findViewById(R.id.ef17);
        effectThumb17.setOnClickListener(this);
        effectThumb18 = findViewById(R.id.ef18);
        effectThumb18.setOnClickListener(this);
        effectThumb19 = findViewById(R.id.ef19);
        effectThumb19.setOnClickListener(this);
        effectThumb20 = findViewById(R.id.ef20);
        effectThumb20.setOnClickListener(this);
        effectThumb21 = findViewById(R.id.ef21);
        effectThumb21.setOnClickListener(this);
        effectThumb22 = findViewById(R.id.ef22);
        effectThumb22.setOnClickListener(this);

        ImageEffects.applyOriginal(effectThumbOriginal);
        ImageEffects.applyEffect1(effectThumb1);
        ImageEffects.applyEffect2(effectThumb2);
        ImageEffects.applyEffect3(effectThumb3);
        ImageEffects.applyEffect4(effectThumb4);
        ImageEffects.applyEffect5(effectThumb5);
        ImageEffects.applyEffect6(effectThumb6);
        ImageEffects.applyEffect7(effectThumb7);
        ImageEffects.applyEffect8(effectThumb8);
        ImageEffects.applyEffect9(effectThumb9);
        ImageEffects.applyEffect10(effectThumb10);
        ImageEffects.applyEffect11(effectThumb11);
        ImageEffects.applyEffect12(effectThumb12);
        ImageEffects.applyEffect13(effectThumb13);
        ImageEffects.applyEffect14(effectThumb14);
        ImageEffects.applyEffect15(effectThumb15);
        ImageEffects.applyEffect16(effectThumb16);
        ImageEffects.applyEffect17(effectThumb17);
        ImageEffects.applyEffect18(effectThumb18);
        ImageEffects.applyEffect19(effectThumb19);
        ImageEffects.applyEffect20(effectThumb20);
        ImageEffects.applyEffect21(effectThumb21);
        ImageEffects.applyEffect22(effectThumb22);
    }

    // Draws the source photo, stretched to 90% of its size, onto a bitmap of 80% x 70% of its size
    public final Bitmap createScaledPhoto() {
        Bitmap scaledPhoto;
        System.out.println();

        try {
            // When photoWidth or photoHeight is 0, as with no source image, a dimension is 0 and
            // createBitmap throws. The outer catch then returns null.
            scaledPhoto = Bitmap.createBitmap(
                    (int) (photoWidth * 0.8),
                    (int) (photoHeight * 0.7),
                    Bitmap.Config.ARGB_8888
            );
            try {
                // A null source rect means the whole of sourceBitmap is scaled into the
                // destination rect.
                new Canvas(scaledPhoto).drawBitmap(
                        sourceBitmap,
                        null,
                        new Rect(0, 0, (int) (photoWidth * 0.9), (int) (photoHeight * 0.9)),
                        new Paint()
                );
                return scaledPhoto;
            } catch (Exception e) {
                // If drawing throws, the blank canvas is still returned, so callers can get an
                // empty bitmap rather than null.
                return scaledPhoto;
            }
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * Renders the view at its current laid-out size into a new ARGB bitmap, then trims transparent
     * borders. The view must already have a non-zero width and height, since createBitmap throws
     * on a zero size and nothing catches it here. The result is null when nothing visible was
     * drawn.
     */
    public final Bitmap captureView(View targetView) {
        Bitmap capturedBmp = Bitmap.createBitmap(
                targetView.getWidth(),
                targetView.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        targetView.draw(new Canvas(capturedBmp));
        return trimTransparentEdges(capturedBmp);
    }

    /**
     * Returns true only when there is an active network and it is connected or connecting. With no
     * active network, getActiveNetworkInfo returns null and the answer is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) this
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Adds a 320x50 banner to the bottomBanner container and starts loading it. The listener is
     * attached after load() is called. A failure swaps in the other banner inside startAppLayout,
     * so startAppLayout must already be looked up, as onCreate does before calling here.
     */
    public final void loadBannerAd() {
        unityBannerView = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        bottomBannerContainer = findViewById(R.id.bottomBanner);
        bottomBannerContainer.addView(unityBannerView);
        unityBannerView.load();
        unityBannerView.setListener(new BannerView.IListener() {

            // Falls back to a StartApp banner when the Unity banner fails
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // The empty banner container is hidden and the fallback layout shown, so only one
                // banner area takes up space.
                bottomBannerContainer.setVisibility(View.GONE);
                startAppLayout.setVisibility(View.VISIBLE);
                Banner startAppBanner = new Banner(MS_MainActivity.this);
                RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                startAppLayout.addView(startAppBanner, bannerParameters);
            }

            public void onBannerClick(BannerView bannerAdView) {
            }

            public void onBannerLeftApplication(BannerView bannerAdView) {
            }

            public void onBannerLoaded(BannerView bannerAdView) {
            }


        });
    }

    /**
     * Mirrors the bitmap left to right into a new bitmap of the same size. preScale(-1, 1) flips
     * around x = 0, and createBitmap shifts the transformed bounds back to start at 0. Filtering
     * is off because a pure mirror needs no resampling. Any exception, including a null source
     * failing at getWidth, is swallowed, and null is returned.
     */
    public final Bitmap flipHorizontally(Bitmap source) {
        Matrix flipMatrix = new Matrix();
        flipMatrix.preScale(-1, 1);
        Bitmap flippedBitmap = null;
        try {
            flippedBitmap = Bitmap.createBitmap(source,
                    0, 0,
                    source.getWidth(), source.getHeight(),
                    flipMatrix,
                    false);
            // The baseline mdpi density, so the mirror is scaled as mdpi when drawn, whatever the
            // density of the source.
            flippedBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        } catch (Exception ignored) {
        }
        return flippedBitmap;
    }

    /**
     * Always shows sourceBitmap; neither composedBitmap nor flippedBitmap is displayed here.
     */
    public final void refreshPreview() {
        photoView.setImageBitmap(sourceBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            composedBitmap = createScaledPhoto();
            flippedBitmap = flipHorizontally(composedBitmap);
            refreshPreview();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MS_StartActivity.class));
        startAppAd.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eraser:
                startActivityForResult(
                        new Intent(MS_MainActivity.this, MS_EraseActivity.class),
                        1
                );
                return;
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_save:
                // The three lists and the radio bar are hidden on the same tap, just before
                // mainFrame is rendered.
                effectListLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.GONE);
                backListLayout.setVisibility(View.GONE);

                saveButton.bringToFront();
                findViewById(R.id.ll_radio).setVisibility(View.GONE);

                {
                    capturedBitmap = captureView(mainFrame);
                    // If the interstitial placement loaded in onCreate is ready, it is shown, and
                    // onUnityAdsFinish then opens the editing screen. Otherwise the other ad is
                    // shown, and its adHidden or adNotDisplayed callback opens that screen.
                    if (UnityAds.isReady(getString(R.string.interstitial))) {
                        Log.e("#ready", "readt");
                        UnityAds.show(this, getString(R.string.interstitial));

                    } else {
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                {
                                    MS_MainActivity.this.startActivity(new Intent(MS_MainActivity.this, WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class));
                                }
                            }

                            @Override
                            public void adDisplayed(Ad ad) {

                            }

                            @Override
                            public void adClicked(Ad ad) {

                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                MS_MainActivity.this.startActivity(new Intent(MS_MainActivity.this, WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class));
                            }

                        });
                    }
                    // The listener is set after show() on each save tap. Its finish callback opens
                    // the editing screen whatever the FinishState is, so a skipped or failed ad
                    // still leads on.
                    UnityAds.setListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                            Log.e("#onUnityAdsReady", "placementId");

                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                            Log.e("#start", placementId);

                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                            MS_MainActivity.this.startActivity(new Intent(MS_MainActivity.this, WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.class));

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                            Log.e("#errror", message);
                        }
                    });

                }

                return;
            case R.id.ll_Flip:
                backListLayout.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.GONE);
                // notFlipped starts true, so the first tap mirrors the view at 180 degrees and the
                // next sets 360, which looks the same as 0. Only the view rotates; the bitmaps are
                // unchanged.
                if (notFlipped) {
                    photoView.setRotationY(180.0f);
                    notFlipped = false;
                    return;
                }
                photoView.setRotationY(360.0f);
                notFlipped = true;
                return;
            // Every thumbnail is first reset to the plain source image, and the list's visibility
            // is then toggled. Any effect earlier applied to a thumbnail is replaced here.
            case R.id.ll_filter:
                effectThumbOriginal.setImageBitmap(sourceBitmap);
                effectThumb1.setImageBitmap(sourceBitmap);
                effectThumb2.setImageBitmap(sourceBitmap);
                effectThumb3.setImageBitmap(sourceBitmap);
                effectThumb4.setImageBitmap(sourceBitmap);
                effectThumb5.setImageBitmap(sourceBitmap);
                effectThumb6.setImageBitmap(sourceBitmap);
                effectThumb7.setImageBitmap(sourceBitmap);
                effectThumb8.setImageBitmap(sourceBitmap);
                effectThumb9.setImageBitmap(sourceBitmap);
                effectThumb10.setImageBitmap(sourceBitmap);
                effectThumb11.setImageBitmap(sourceBitmap);
                effectThumb12.setImageBitmap(sourceBitmap);
                effectThumb13.setImageBitmap(sourceBitmap);
                effectThumb14.setImageBitmap(sourceBitmap);
                effectThumb15.setImageBitmap(sourceBitmap);
                effectThumb16.setImageBitmap(sourceBitmap);
                effectThumb17.setImageBitmap(sourceBitmap);
                effectThumb18.setImageBitmap(sourceBitmap);
                effectThumb19.setImageBitmap(sourceBitmap);
                effectThumb20.setImageBitmap(sourceBitmap);
                effectThumb21.setImageBitmap(sourceBitmap);
                effectThumb22.setImageBitmap(sourceBitmap);
                // When the effect list is already showing, only the background list is hidden, so
                // the effect list stays open.
                if (effectListLayout.getVisibility() == View.VISIBLE) {
                    backListLayout.setVisibility(View.GONE);
                    return;
                }
                effectListLayout.setVisibility(View.VISIBLE);
                stickerListLayout.setVisibility(View.GONE);
                backListLayout.setVisibility(View.GONE);
                return;
            // Toggles the frame list. Opening it hides the effect and sticker lists so that only
            // one list shows at a time.
            case R.id.bg:
                if (backListLayout.getVisibility() == View.VISIBLE) {
                    backListLayout.setVisibility(View.GONE);
                    return;
                }
                effectListLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.GONE);
                backListLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.ll_sticker:
                // As with the filter button, a tap while the sticker list shows leaves it showing
                // and only hides the background list.
                if (stickerListLayout.getVisibility() == View.VISIBLE) {
                    backListLayout.setVisibility(View.GONE);
                    return;
                }
                effectListLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                backListLayout.setVisibility(View.GONE);
                return;

            case R.id.back1:
                // Clearing the background removes any colour set by the picker, so the chosen
                // frame image is not drawn over a coloured fill.
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame1);
                return;
            case R.id.back2:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame2);
                return;
            case R.id.back3:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame3);
                return;
            case R.id.back4:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame4);
                return;
            case R.id.back5:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame5);
                return;
            case R.id.back6:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame6);
                return;
            case R.id.back7:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame7);
                return;
            case R.id.back8:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame8);
                return;
            case R.id.back9:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame9);
                return;
            case R.id.back10:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame10);
                return;
            case R.id.back11:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame11);
                return;
            case R.id.back12:
                backgroundView.setBackgroundResource(0);
                backgroundView.setImageResource(R.drawable.ms_frame12);
                return;

            // Each sticker button puts its image into the single sticker view, replacing the
            // previous sticker. Its position and its touch handling stay as they were.
            case R.id.st1:
                stickerView.setImageResource(R.mipmap.a1);
                return;
            case R.id.st2:
                stickerView.setImageResource(R.mipmap.a2);
                return;
            case R.id.st3:
                stickerView.setImageResource(R.mipmap.a3);
                return;
            case R.id.st4:
                stickerView.setImageResource(R.mipmap.a4);
                return;
            case R.id.st5:
                stickerView.setImageResource(R.mipmap.a5);
                return;
            case R.id.st6:
                stickerView.setImageResource(R.mipmap.a6);
                return;
            case R.id.st7:
                stickerView.setImageResource(R.mipmap.a7);
                return;
            case R.id.st8:
                stickerView.setImageResource(R.mipmap.a8);
                return;
            case R.id.st9:
                stickerView.setImageResource(R.mipmap.a9);
                return;
            case R.id.st10:
                stickerView.setImageResource(R.mipmap.a10);
                return;
            case R.id.st11:
                stickerView.setImageResource(R.mipmap.a11);
                return;
            case R.id.st12:
                stickerView.setImageResource(R.mipmap.a12);
                return;
            case R.id.st13:
                stickerView.setImageResource(R.mipmap.a13);
                return;
            case R.id.st14:
                stickerView.setImageResource(R.mipmap.a14);
                return;
            case R.id.st15:
                stickerView.setImageResource(R.mipmap.a15);
                return;
            case R.id.st16:
                stickerView.setImageResource(R.mipmap.a16);
                return;
            case R.id.st17:
                stickerView.setImageResource(R.mipmap.a17);
                return;
            case R.id.st18:
                stickerView.setImageResource(R.mipmap.a18);
                return;
            case R.id.st19:
                stickerView.setImageResource(R.mipmap.a19);
                return;
            case R.id.st20:
                stickerView.setImageResource(R.mipmap.a20);
                return;

            // Each effect button applies the same ImageEffects call its thumbnail received to the
            // photo view. The cases are sorted by id text, not by number; the order has no effect
            // in a switch.
            case R.id.ef1:
                ImageEffects.applyEffect1(photoView);
                return;
            case R.id.ef10:
                ImageEffects.applyEffect10(photoView);
                return;
            case R.id.ef11:
                ImageEffects.applyEffect11(photoView);
                return;
            case R.id.ef12:
                ImageEffects.applyEffect12(photoView);
                return;
            case R.id.ef13:
                ImageEffects.applyEffect13(photoView);
                return;
            case R.id.ef14:
                ImageEffects.applyEffect14(photoView);
                return;
            case R.id.ef15:
                ImageEffects.applyEffect15(photoView);
                return;
            case R.id.ef16:
                ImageEffects.applyEffect16(photoView);
                return;
            case R.id.ef17:
                ImageEffects.applyEffect17(photoView);
                return;
            case R.id.ef18:
                ImageEffects.applyEffect18(photoView);
                return;
            case R.id.ef19:
                ImageEffects.applyEffect19(photoView);
                return;
            case R.id.ef2:
                ImageEffects.applyEffect2(photoView);
                return;
            case R.id.ef20:
                ImageEffects.applyEffect20(photoView);
                return;
            case R.id.ef21:
                ImageEffects.applyEffect21(photoView);
                return;
            case R.id.ef22:
                ImageEffects.applyEffect22(photoView);
                return;
            case R.id.ef3:
                ImageEffects.applyEffect3(photoView);
                return;
            case R.id.ef4:
                ImageEffects.applyEffect4(photoView);
                return;
            case R.id.ef5:
                ImageEffects.applyEffect5(photoView);
                return;
            case R.id.ef6:
                ImageEffects.applyEffect6(photoView);
                return;
            case R.id.ef7:
                ImageEffects.applyEffect7(photoView);
                return;
            case R.id.ef8:
                ImageEffects.applyEffect8(photoView);
                return;
            case R.id.ef9:
                ImageEffects.applyEffect9(photoView);
                return;
            case R.id.ef_original:
                // Applies the "original" entry of ImageEffects to the photo view, matching the
                // thumbnail bound to ef_original.
                ImageEffects.applyOriginal(photoView);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_main);
        startAppLayout = findViewById(R.id.startApp);
        bottomBannerLayout = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bottomBannerLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBannerLayout.setVisibility(View.GONE);
        }

        // The interstitial is loaded whether or not there is a network.
        UnityAds.load(getString(R.string.interstitial));
        try {
            // Reads the image at the string extra "imageUri". Without that extra, or when reading
            // fails, AppStorage.selectedBitmap keeps the image already held.
            if (getIntent().hasExtra("imageUri"))
                AppStorage.selectedBitmap =
                        MediaStore.Images.Media.getBitmap(
                                getContentResolver(),
                                Uri.parse(getIntent().getStringExtra("imageUri")));

        } catch (IOException e) {
            // An IOException is only printed, and the activity goes on with whatever image
            // AppStorage already holds.
            e.printStackTrace();
        }

        // This may be null if neither the extra nor AppStorage supplied an image.
        sourceBitmap = AppStorage.selectedBitmap;

        initViews();
        initEffectViews();


        // With a null source the getWidth call throws, the exception is dropped, and both sizes
        // stay 0. createScaledPhoto then returns null.
        try {
            photoWidth = sourceBitmap.getWidth();
            photoHeight = sourceBitmap.getHeight();
        } catch (Exception e) {
        }

        // composedBitmap has not been assigned yet in this instance, so flipHorizontally gets
        // null, catches the resulting exception and returns null.
        flippedBitmap = flipHorizontally(composedBitmap);

        refreshPreview();
    }


    /**
     * Forwards the pause to the ad object after the default handling.
     */
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    /**
     * Forwards the resume to the ad object after the default handling.
     */
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
