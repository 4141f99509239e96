/*
 * Lets the user trace a free-hand outline over a picture and cut that area out. onCreate loads the
 * bitmap named by the "imageUri" extra into AppStorage.bitmap, scales it toward the screen size
 * and places a CropView of that size in cropLayout. The traced points live in the static list
 * CropView.points, which both mask methods read. On Done, applyCropMask previews the inside or
 * outside of the outline, then saveImage builds a soft-edged cut-out, trims its transparent margin
 * and hands it to MS_MainActivity through AppStorage.selectedBitmap. With a network, a Unity
 * banner is loaded, and a StartApp banner replaces it if loading fails.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_utils.MS_CustomTextView;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.R;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;

import unnamed.AppStorage;
import unnamed.CropView;
import unnamed.BaseActivity;

public class MS_FreeCropActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt by resetCropView whenever the crop restarts; the traced points are read through the
     * static CropView.points rather than through this field.
     */
    public CropView cropView;
    public ProgressDialog progressDialog;
    /**
     * Display size in pixels, set in onCreate; applyCropMask sizes its preview bitmap to it.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Start as the loaded bitmap's size and are changed in 10% steps in onCreate until they fit
     * the screen area; sourceBitmap is then rescaled to them.
     */
    public int imageWidth;
    public int imageHeight;
    public RelativeLayout startAppLayout;
    public BannerView unityBanner;
    public LinearLayout unityBannerContainer;

    public StartAppAd startAppAd = new StartAppAd(this);
    public RelativeLayout bannerBottomLayout;

    public MS_CustomTextView doneButton;
    public ImageView resetButton;
    public MS_CustomTextView backButton;

    public ImageView imageView;
    /**
     * The picture being cut, after the scaling in onCreate; both mask methods draw it at (0,0) of
     * their own bitmap.
     */
    public Bitmap sourceBitmap;
    public RelativeLayout cropLayout;

    public RelativeLayout rootLayout, closeLayout;

    /**
     * Initialize view references.
     */
    @SuppressLint("WrongConstant")
    public final void initViews() {
        cropLayout = findViewById(R.id.crop_it);
        doneButton = findViewById(R.id.iv_done);
        resetButton = findViewById(R.id.iv_reset);
        backButton = findViewById(R.id.back);
        doneButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeLayout = findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);
        imageView = findViewById(R.id.our_image);
        rootLayout = findViewById(R.id.rootRelative);
        // Hidden until Done is pressed; onClick shows it before the Snackbar, which is anchored to
        // it, and before createMaskedBitmap, which sizes its bitmap from it.
        rootLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the smallest sub-image that holds every pixel with non-zero alpha, or null when all
     * are transparent. Each pixel is read once, so cost grows with width times height. Example: in
     * a 4x4 bitmap whose only visible pixels are (1,1) and (2,3), the box is x 1..2 and y 1..3,
     * giving a 2x3 bitmap that starts at (1,1).
     */
    public Bitmap cropTransparentBorders(Bitmap croppedBitmap) {
        // Start beyond the far edges and at -1 so that the first visible pixel sets all four
        // bounds.
        int startX = croppedBitmap.getWidth();
        int startY = croppedBitmap.getHeight();
        int endX = -1;
        int endY = -1;

        for (int y = 0; y < croppedBitmap.getHeight(); y++) {
            for (int x = 0; x < croppedBitmap.getWidth(); x++) {
                // Shifting the ARGB colour right by 24 and masking the low byte gives the alpha.
                if (((croppedBitmap.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < startX) startX = x;
                    if (x > endX) endX = x;
                    if (y < startY) startY = y;
                    if (y > endY) endY = y;
                }
            }
        }

        // The bounds never moved, so no visible pixel was found.
        if (endX < startX || endY < startY) return null;

        // The +1 makes the end pixels inclusive.
        return Bitmap.createBitmap(croppedBitmap, startX, startY, endX - startX + 1, endY - startY + 1);
    }

    /**
     * function used to create final cropped image
     */
    public Bitmap createMaskedBitmap(View view) {
        // Sized from the given view, not from sourceBitmap, so any part of the picture beyond the
        // view's size is dropped.
        Bitmap paintingBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paintingBitmap);
        Paint paint = new Paint();
        // The 40-pixel normal blur feathers the edge of the filled outline, so the cut-out fades
        // out instead of ending on a hard line.
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();
        // Joins the traced points in order; drawing with the default fill style fills the shape as
        // if it were closed.
        for (int i = 0; i < CropView.points.size(); i++) {
            path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        canvas.drawPath(path, paint);
        // SRC_IN keeps the picture only where the outline was painted and takes the mask's alpha,
        // giving the inside of the trace with soft edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        // Null when the outline covered no visible part of the picture.
        return cropTransparentBorders(paintingBitmap);
    }

    /**
     * A null active network counts as offline; a connection still being set up counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void initUnityBanner() {
        // The banner is added to bottomBanner and loading starts; the listener only reacts once
        // loading has a result.
        unityBanner = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        unityBannerContainer = findViewById(R.id.bottomBanner);
        unityBannerContainer.addView(unityBanner);
        unityBanner.load();
        unityBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
            }

            // Hides the Unity container and shows a StartApp banner, centred at the bottom of
            // startAppLayout, in its place.
            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                unityBannerContainer.setVisibility(View.GONE);
                startAppLayout.setVisibility(View.VISIBLE);
                Banner startAppBanner = new Banner(MS_FreeCropActivity.this);
                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                startAppLayout.addView(startAppBanner, bannerParameters);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
            }
        });
    }

    /*
     * show the image masked inside or outside the drawn crop path*/
    public void applyCropMask(boolean cropInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        // Builds a screen-sized preview: the blurred outline is painted first, then the picture is
        // drawn through it. The saved result is built separately by createMaskedBitmap.
        Bitmap paintingBitmap = Bitmap.createBitmap(screenWidth, screenHeight, sourceBitmap.getConfig());
        Canvas canvas = new Canvas(paintingBitmap);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();
        for (int i = 0; i < CropView.points.size(); i++) {
            path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        System.out.println("points" + CropView.points.size());
        canvas.drawPath(path, paint);
        if (cropInside) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            // SRC_OUT keeps the picture only where the mask is transparent, so the traced area
            // becomes a hole.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        imageView.setImageBitmap(paintingBitmap);
    }

    public void saveImage() {
        // The dialog is shown first and the work is posted 100 ms later on the main thread, so the
        // dialog and preview can draw before the cut-out is built.
        progressDialog = ProgressDialog.show(this, "Please Wait",
                "Image is saving");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The result goes to MS_MainActivity through AppStorage.selectedBitmap, not the
                // intent. It is null if nothing visible was cut out.
                AppStorage.selectedBitmap = createMaskedBitmap(rootLayout);
                startActivity(new Intent(MS_FreeCropActivity.this, MS_MainActivity.class));
                // Clears the preview and starts a fresh CropView, so this screen shows the
                // untouched picture again.
                imageView.setImageBitmap(null);
                resetCropView();
                progressDialog.dismiss();

            }
        }, 100);
    }

    /**
     * function used to reset cropview
     */
    public void resetCropView() {
        // Gives cropLayout exactly the picture's size so the new CropView covers it. Needs
        // initViews and the scaling in onCreate to have run first.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout
                .getLayoutParams();
        params.height = sourceBitmap.getHeight();
        params.width = sourceBitmap.getWidth();
        cropLayout.setLayoutParams(params);
        cropView = new CropView(this, sourceBitmap);
        cropLayout.addView(cropView);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MS_StartActivity is opened explicitly and StartApp is
        // told of the back press.
        super.onBackPressed();
        startActivity(new Intent(MS_FreeCropActivity.this, MS_StartActivity.class));
        startAppAd.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.closeView:
                closeLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_done:
                rootLayout.setVisibility(View.VISIBLE);
                // An empty point list means nothing has been traced yet, so only a white-text
                // Snackbar is shown.
                if (CropView.points.size() == 0) {
                    Snackbar snackbar = Snackbar.make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    // Preview first, then save; saveImage reads the same CropView.points, so the
                    // trace must not be reset in between.
                    boolean cropInside = CropView.isCropInside();
                    System.out.println("boolean_value" + cropInside);
                    applyCropMask(cropInside);
                    saveImage();
                }
                break;

            case R.id.iv_reset:
                // Clears the preview and replaces the trace with a new CropView.
                imageView.setImageBitmap(null);
                resetCropView();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_free_crop);

        // Must be found before initUnityBanner, whose failure callback adds the StartApp banner to
        // it.
        startAppLayout = findViewById(R.id.startApp);
        bannerBottomLayout = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            initUnityBanner();
            bannerBottomLayout.setVisibility(View.VISIBLE);
        } else {
            bannerBottomLayout.setVisibility(View.GONE);
        }
        // Requests the Unity interstitial whatever the network state.
        UnityAds.load(getString(R.string.interstitial));

        Uri imageUri;
        try {
            imageUri = Uri.parse(getIntent()
                    .getStringExtra("imageUri"));
            AppStorage.bitmap = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), imageUri);
        } catch (IOException e) {
            // An image that can't be read leaves nothing to cut from: say so and close the screen.
            e.printStackTrace();
            Toast.makeText(this, "Image can't be loaded", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // AppStorage.bitmap keeps the bitmap as loaded; only this field is replaced by the scaled
        // copy below.
        sourceBitmap = AppStorage.bitmap;
        initViews();
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        float density = metrics.density;
        // The fit area is the screen less 1 dp in width and 60 dp in height; at density 3 on a
        // 1080x2340 screen that is 1077x2160.
        int parentWidth = screenWidth - (int) (1 * density);
        int parentHeight = screenHeight - (int) (60 * density);
        // A picture smaller than the area on both sides grows in 10% steps while its width is more
        // than 20 px short of the area and its height still fits. Each "*=" truncates back to int.
        // Example with the area above: 500x400 grows in eight steps to 1069x854 and stops, because
        // 1069 is no longer below 1057.
        if ((imageWidth < parentWidth) && (imageHeight < parentHeight)) {
            while ((imageWidth < parentWidth - 20) && (imageHeight < parentHeight)) {
                imageWidth *= 1.1;
                imageHeight *= 1.1;
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, imageWidth,
                    imageHeight, true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        } else {
            // Shrinks in 10% steps until both sides fit; with the area above, 4000x3000 takes 13
            // steps to reach 1013x760.
            while ((imageWidth > parentWidth) || (imageHeight > parentHeight)) {
                imageWidth *= 0.9;
                imageHeight *= 0.9;
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                    imageWidth, imageHeight, true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        }
        // Runs after scaling, so the crop area matches the final bitmap size.
        resetCropView();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the StartApp ad object in step with this screen's lifecycle.
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }


}
