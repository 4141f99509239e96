/*
 * Lets the user erase parts of the bitmap held in MS_MainActivity.sourceBitmap and writes the
 * result back there. Once mainLayout has a size, setupEraser stacks two EraseImageView layers in
 * it: eraseView, the editable image, and maskView, a green-tinted copy. Toolbar clicks switch
 * eraseView's mode and interactivity, show the matching seek bar panel, and move pan/zoom touch
 * handling on or off mainLayout. The seek bars feed offset, radius and threshold into eraseView.
 * The screen also shows a Unity banner when a network is active, falling back to a StartApp
 * banner, and passes lifecycle calls to StartAppAd.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_utils.MS_CustomTextView;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.R;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.EraseImageView;
import unnamed.ImageTouchListener;

@SuppressLint("WrongConstant")
public class MS_EraseActivity extends BaseActivity implements View.OnClickListener {
    public ImageView autoImage;

    public LinearLayout autoLayout;

    public MS_CustomTextView backButton;

    public RelativeLayout mainLayout;

    public  MS_CustomTextView saveButton;

    public LinearLayout zoomLayout;

    public ImageView zoomImage;

    public TextView zoomLabel;

    public LinearLayout restoreLayout;

    public ImageView restoreImage;

    public TextView restoreLabel;

    public LinearLayout manualLayout;

    public ImageView manualImage;

    public TextView manualLabel;

    public TextView autoLabel;

    public ImageView undoImage;

    public ImageView redoImage;

    public LinearLayout offsetSeekLayout;

    public LinearLayout thresholdSeekLayout;

    /**
     * Tinted copy that sits under eraseView. It is shown only by the Restore tool; Auto, Manual,
     * Zoom, Back and Save hide it, while Undo and Redo leave it as it is.
     */
    public EraseImageView maskView;

    public SeekBar autoOffsetSeekBar;

    public SeekBar offsetSeekBar;

    public SeekBar radiusSeekBar;

    public SeekBar thresholdSeekBar;

    /**
     * Created only in setupEraser, so it stays null until the posted setup runs with a non-null
     * source bitmap; onClick checks for this before using it.
     */
    public EraseImageView eraseView;

    public StartAppAd startAppAd = new StartAppAd(this);
    public RelativeLayout startAppLayout;
    /**
     * Created only when isNetworkAvailable returned true in onCreate.
     */
    public BannerView bannerView;
    public LinearLayout bottomBannerLayout;
    public RelativeLayout bannerBottomLayout;
    public FrameLayout bottomLayer;
    /**
     * Must run after setContentView because every lookup reads the inflated layout. Besides wiring
     * the views, it posts setupEraser so the eraser is built only after mainLayout has a measured
     * size.
     */
    public final void initViews() {

        backButton = findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.iv_save_erase);
        saveButton.setOnClickListener(this);

        zoomLayout = findViewById(R.id.iv_Zoom);
        zoomLayout.setOnClickListener(this);

        restoreLayout = findViewById(R.id.iv_Restore);
        restoreLayout.setOnClickListener(this);

        autoLayout = findViewById(R.id.iv_Auto);
        autoLayout.setOnClickListener(this);

        manualLayout = findViewById(R.id.iv_Manual);
        manualLayout.setOnClickListener(this);

        redoImage = findViewById(R.id.iv_Redo);
        redoImage.setOnClickListener(this);

        undoImage= findViewById(R.id.iv_Undo);
        undoImage.setOnClickListener(this);

        offsetSeekLayout=findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);

        thresholdSeekLayout=findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);

        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);

        // Progress is shifted by 300 so the bar can express negative offsets
        SeekBar.OnSeekBarChangeListener offsetChangeListener= new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                eraseView.setOffset(progress - 300);
                eraseView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Both offset bars share one listener, so whichever bar moves writes the same offset into
        // eraseView.
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetChangeListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetChangeListener);

        mainLayout=findViewById(R.id.main_rel);

        // post queues the runnable on the UI thread after the current layout pass, so
        // mainLayout.getWidth and getHeight are the laid-out size rather than zero when
        // setupEraser scales the bitmap.
        this.mainLayout.post(new Runnable() {
            public void run() {
                // If the main screen left no bitmap, setup is skipped and eraseView stays null,
                // which puts onClick into its close-only branch.
                if (MS_MainActivity.sourceBitmap != null) {
                    setupEraser(MS_MainActivity.sourceBitmap);
                }
            }
        });

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Radius is progress plus 10, so the bar's lowest value still gives a radius of
                // 10; the 18 set in setupEraser gives 28.
                eraseView.setRadius(progress + 10);
                eraseView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Reads the bar's own progress, which equals progressValue, plus 10; the 20 set in
                // setupEraser gives a threshold of 30. Unlike the other bars, this one does not
                // invalidate eraseView.
                eraseView.setThreshold(thresholdSeekBar.getProgress() + 10);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        restoreImage= findViewById(R.id.image_restore);
        restoreLabel= findViewById(R.id.ttrestore);

        zoomImage= findViewById(R.id.image_zoom);
        zoomLabel= findViewById(R.id.ttzoom);

        autoImage= findViewById(R.id.image_auto);
        autoLabel= findViewById(R.id.ttauto);

        manualImage= findViewById(R.id.image_manual);
        manualLabel= findViewById(R.id.tt_manual);

        bottomLayer=findViewById(R.id.bootmlayer);
    }

    /**
     * Hides both panels so each tool can then show only the one it uses.
     */
    public void hideSeekLayouts() {

        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

    // Copies the image with a translucent green tint on top
    public Bitmap createOverlay(Bitmap image) {
        // The output has the same width, height and pixel config as the input, so the tint layer
        // lines up pixel for pixel with the image.
        Bitmap outputBitmap = Bitmap.createBitmap(
                image.getWidth(), image.getHeight(), image.getConfig()
        );
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        // Alpha 90 out of 255 is about 35 percent opacity.
        paint.setAlpha(90);
        // The source is drawn first with no paint, so it is copied unchanged; drawPaint then fills
        // the whole canvas over it with the translucent green.
        canvas.drawBitmap(image, 0.0f, 0.0f, null);
        canvas.drawPaint(paint);
        return outputBitmap;
    }

    /**
     * Builds both layers from one scaled bitmap so their pixels match, then sets the starting tool
     * values. Setting the bar progress here also pushes those values into eraseView through the
     * listeners.
     */
    public void setupEraser(Bitmap sourceBitmap) {
        eraseView = new EraseImageView(this);
        maskView = new EraseImageView(this);
        // The bitmap is scaled to fit mainLayout's laid-out width and height.
        Bitmap scaledBitmap = BitmapUtils.scaleBitmap(sourceBitmap, mainLayout.getWidth(), mainLayout.getHeight());
        this.eraseView.setImageBitmap(scaledBitmap);
        this.maskView.setImageBitmap(this.createOverlay(scaledBitmap));
        eraseView.setInteractive(false);
        this.eraseView.setMode(0);
        this.eraseView.invalidate();
        // Through the offset listener, progress 500 becomes an offset of 500 minus 300, which is
        // 200.
        offsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);

        // The size of main_rel_parent is read here, then applied again at the end as fixed pixel
        // width and height.
        RelativeLayout controls = findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams controlsParams =
                new FrameLayout.LayoutParams(controls.getWidth(), controls.getHeight());
        // Clears earlier children, so running setup again does not stack extra layers.
        mainLayout.removeAllViews();


        // Resets any scale left on mainLayout so the new layers start at 1:1.
        mainLayout.setScaleX(1);
        mainLayout.setScaleY(1);

        // Adding maskView first places it under eraseView in drawing order.
        mainLayout.addView(maskView);
        mainLayout.addView(eraseView);
        controls.setLayoutParams(controlsParams);

        this.maskView.setMode(5);
        this.maskView.setInteractive(false);
        this.eraseView.invalidate();
        // The mask starts hidden; only the Restore tool shows it.
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_erase);
        startAppLayout = findViewById(R.id.startApp);
        bannerBottomLayout=findViewById(R.id.baannnerbottom);
        // The banner is loaded and its container shown only when a network is active; otherwise
        // the container is hidden.
        if(isNetworkAvailable()){
            loadBannerAd();
            bannerBottomLayout.setVisibility(View.VISIBLE);
        }else {
            bannerBottomLayout.setVisibility(View.GONE);
        }
        // Loads the interstitial unit ahead of time.
        UnityAds.load(getString(R.string.interstitial));


        // Runs last so the view lookups find the layout inflated above.
        initViews();
    }

  public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null active network means no connection, and the method returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public final void loadBannerAd() {
        // Requests a 320 by 50 banner for the unit id stored in resources.
        bannerView = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        bottomBannerLayout=findViewById(R.id.bottomBanner);
        bottomBannerLayout.addView(bannerView);
        bannerView.load();
        // Falls back to a StartApp banner when the Unity banner fails
        bannerView.setListener(new BannerView.IListener() {         @Override
        public void onBannerLoaded(BannerView bannerView) {
        }
              @Override
              public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                  // On failure the Unity container is hidden, and a StartApp banner is added to
                  // startAppLayout, centered at the bottom.
                  bottomBannerLayout.setVisibility(View.GONE);
                  startAppLayout.setVisibility(View.VISIBLE);
                  Banner startAppBanner = new Banner(MS_EraseActivity.this);
                  RelativeLayout.LayoutParams bannerParameters =
                          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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

    @Override
    public void onBackPressed() {
        // Lets StartAppAd handle the back press before the default handling closes the screen.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Without a source bitmap setupEraser never ran, so there is nothing to edit: the tools do
        // nothing, and Back or Save only closes the screen.
        if (eraseView == null) {
            if (v.getId() == R.id.iv_Back || v.getId() == R.id.iv_save_erase) finish();
            return;
        }
        // One animation is shared by Auto, Manual and Restore. It slides bottomLayer from 200
        // pixels below into place over 500 ms, and setFillAfter keeps it at the end position.
        TranslateAnimation animDown = new TranslateAnimation(0, 0, 200, 0);
        switch (v.getId()) {
            // Auto switches eraseView to mode 2 and shows the threshold panel. The auto offset bar
            // is set to the current offset plus 300, the inverse of the listener's shift, so an
            // offset of 200 shows as progress 500.
            case R.id.iv_Auto:
                hideSeekLayouts();
                maskView.setVisibility(View.GONE);
                autoOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                animDown.setDuration(500);
                animDown.setFillAfter(true);
                bottomLayer.startAnimation(animDown);
                eraseView.setInteractive(true);
                // Removes the ImageTouchListener that Zoom installs on mainLayout.
                mainLayout.setOnTouchListener(null);
                eraseView.setMode(2);
                eraseView.invalidate();
                return;
            case R.id.iv_Back:
                hideSeekLayouts();
                maskView.setVisibility(View.GONE);
                finish();
                return;
            // Manual switches to mode 1 and shows the offset panel, synced to the current offset
            // as in Auto.
            case R.id.iv_Manual:
                hideSeekLayouts();
                maskView.setVisibility(View.GONE);
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                eraseView.setInteractive(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMode(1);
                eraseView.invalidate();
                offsetSeekLayout.setVisibility(View.VISIBLE);
                animDown.setDuration(500);
                animDown.setFillAfter(true);
                bottomLayer.startAnimation(animDown);
                return;
            case R.id.iv_Redo:
                // A non-cancelable dialog blocks input while redo runs. The redo itself is posted
                // back to the UI thread; the worker thread only waits 500 ms before dismissing the
                // dialog.
                final ProgressDialog redoDialog = ProgressDialog.show(
                        this, "", getString(R.string.redoing) + "...", true
                );
                redoDialog.setCancelable(false);
                new Thread(
                        new Runnable() {
                            public void run() {
                                try {
                                    runOnUiThread(
                                            new Runnable() {
                                                public void run() {
                                                    eraseView.redo();
                                                }
                                            }
                                    );
                                    Thread.sleep(500);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                redoDialog.dismiss();
                            }
                        }
                ).start();
                return;
            // Restore is the only tool that shows maskView. It uses mode 4 and the offset panel.
            case R.id.iv_Restore:
                hideSeekLayouts();
                maskView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                animDown.setDuration(500);
                animDown.setFillAfter(true);
                bottomLayer.startAnimation(animDown);
                eraseView.setInteractive(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMode(4);
                eraseView.invalidate();
                return;
            case R.id.iv_Undo:
                // Mirrors Redo, but calls undo.
                final ProgressDialog undoDialog = ProgressDialog.show(
                        this, "", getString(R.string.undoing) + "...", true
                );
                undoDialog.setCancelable(false);
                new Thread(
                        new Runnable() {
                            public void run() {
                                try {
                                    runOnUiThread(
                                            new Runnable() {
                                                public void run() {
                                                    eraseView.undo();
                                                }
                                            }
                                    );
                                    Thread.sleep(500);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                undoDialog.dismiss();
                            }
                        }
                ).start();
                return;
            // Zoom returns eraseView to the state setupEraser left it in, mode 0 and not
            // interactive, and hands touches on mainLayout to an ImageTouchListener. No panel or
            // animation is shown.
            case R.id.iv_Zoom:
                hideSeekLayouts();
                maskView.setVisibility(View.GONE);
                eraseView.setInteractive(false);
                mainLayout.setOnTouchListener(new ImageTouchListener());
                eraseView.setMode(0);
                eraseView.invalidate();
                return;
            case R.id.iv_save_erase:
                hideSeekLayouts();
                // Replaces the shared static bitmap with eraseView's result, so the main screen
                // reads the edited image after this one finishes.
                MS_MainActivity.sourceBitmap = eraseView.getFinalBitmap();
                maskView.setVisibility(View.GONE);
                finish();

            // Save has no return of its own and falls through to here, which only returns.
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to StartAppAd after the activity's own handling.
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to StartAppAd after the activity's own handling.
        startAppAd.onPause();
    }
}
