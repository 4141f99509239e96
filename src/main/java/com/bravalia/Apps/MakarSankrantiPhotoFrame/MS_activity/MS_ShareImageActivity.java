/*
 * Shows a finished image and lets the user share it, delete it, or move on to the saved-work
 * screen. onCreate reads the "imgPath" extra into imagePath and copies it to
 * AppStorage.savedImagePath, which every share handler reads to build a FileProvider URI. The
 * value "ms_share" makes the view show the bitmap held statically by the editing activity instead.
 * A Unity banner is loaded only when a network is active, and a StartApp banner replaces it if
 * loading fails. Back opens a full-screen rating dialog whose stars animate until it closes, and
 * the home button opens a delete confirmation that then starts MS_MyWorkActivity.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_utils.MS_CustomTextView;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.R;
import com.bumptech.glide.Glide;
import com.cytazo.waterfallphotoframe.activity.WaterFall_Photo_Frame_PAZ_PhotoEditingActivity;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.varunest.sparkbutton.SparkButton;

import java.io.File;

import unnamed.AppStorage;
import unnamed.BaseActivity;

@SuppressLint({"WrongConstant"})
public class MS_ShareImageActivity extends BaseActivity implements View.OnClickListener {
    public MS_CustomTextView backButton;
    public RelativeLayout bannerBottomLayout;
    public LinearLayout bottomBannerLayout;
    public BannerView bannerView;
    public RelativeLayout startAppLayout;

    public ImageView finalImage;
    // Starts as the same sentinel that onCreate tests for, but onCreate always overwrites it with
    // the intent extra, which can be null.
    public String imagePath = "ms_share";
    public int mode;
    // Stays null until a deletion is confirmed, and is replaced by a new dialog on each
    // confirmation.
    public ProgressDialog progressDialog = null;
    // Built with this activity as its context at construction; onPause, onResume and onBackPressed
    // pass the lifecycle events on to it.
    public StartAppAd startAppAd = new StartAppAd(this);
    public ImageView home;
    public RelativeLayout myCreationLayout;

    // Deletes rows of the external image table whose _data column equals path. The deleted-row
    // count is ignored, so a path with no matching row does nothing.
    public void deleteFromMediaStore(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
    }

    // Uses a no-argument Handler, so it must run on a thread with a Looper; showRateDialog calls
    // it from the UI thread. The runnable reposts itself for as long as the dialog is showing.
    public final void startStarAnimationLoop(final Dialog myDialog) { // Loop for the star animation
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() { // Repeats every 2 seconds
            public void run() {
                if (!myDialog.isShowing()) return; // the dialog was closed: the loop ends
                animateStars(myDialog); // Animate the star with the rate bar
                // Reposting the same runnable keeps a single chain alive: the first run comes 500
                // ms after the call and each later one 2000 ms after the last, so stars play at
                // about 0.5 s, 2.5 s and 4.5 s.
                handler.postDelayed(this, 2000);
            }
        }, 500); // Waiting for 500 miliseconds before starting the animation
    }


    // True only when an active network exists and is connected or connecting; no active network
    // gives false. onCreate uses it to skip the banner and rateApp to skip the store link when
    // offline.
    public boolean hasNetworkConnection() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void loadBanner() {
        // A 320 by 50 Unity banner for the placement id from resources, added to the bottomBanner
        // container before it loads.
        bannerView = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        bottomBannerLayout.addView(bannerView);
        bannerView.load();
        bannerView.setListener(new BannerView.IListener() {

            @Override
            public void onBannerLoaded(BannerView bannerAdView) {

            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // The failure callback uses startAppLayout, so onCreate must look it up before
                // calling loadBanner. The empty Unity container is hidden, the StartApp container
                // shown, and a new StartApp Banner is added centred at its bottom.
                bottomBannerLayout.setVisibility(View.GONE);
                startAppLayout.setVisibility(View.VISIBLE);
                // Banner View
                Banner startAppBanner = new Banner(MS_ShareImageActivity.this);
                // Params
                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // Add banner to the layout
                startAppLayout.addView(startAppBanner, bannerParameters);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {

            }
        });
    }

    // All five star ids must exist in ms_dialog_rate, the layout showRateDialog sets, or
    // findViewById returns null and the calls on it throw.
    public void animateStars(Dialog myDialog) { // Animate the rating bar
        // Disabling the button while animation is running
        myDialog.findViewById(R.id.star_button1).setEnabled(false);
        myDialog.findViewById(R.id.star_button2).setEnabled(false);
        myDialog.findViewById(R.id.star_button3).setEnabled(false);
        myDialog.findViewById(R.id.star_button4).setEnabled(false);
        myDialog.findViewById(R.id.star_button5).setEnabled(false);

        // Animation is applied to every star here.
        ((SparkButton) myDialog.findViewById(R.id.star_button1)).playAnimation(); // Animation applied do 1st star
        ((SparkButton) myDialog.findViewById(R.id.star_button2)).playAnimation();
        ((SparkButton) myDialog.findViewById(R.id.star_button3)).playAnimation();
        ((SparkButton) myDialog.findViewById(R.id.star_button4)).playAnimation();
        ((SparkButton) myDialog.findViewById(R.id.star_button5)).playAnimation();
    }

    public void rateApp(Activity activity) {

        // Offline, only a toast appears. Online, the market: URI is tried first, and if no app
        // handles it the ActivityNotFoundException leads to the http store page for the same
        // package.
        if (hasNetworkConnection()) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            // NEW_DOCUMENT with MULTIPLE_TASK opens the store in its own task entry instead of
            // stacking it on this activity's task.
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try
            {
                activity.startActivity(rateIntent);
            }
            catch (ActivityNotFoundException e)
            {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }

        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    // The star loop starts before show(); this works because its first run comes 500 ms later,
    // when isShowing is already true.
    public void showRateDialog() { // Show Dialog...
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // Setting width and height of the window

        double width = displayMetrics.widthPixels;
        double height = displayMetrics.heightPixels;

        // Back presses and outside taps cannot close it, so only the two buttons end it, and
        // closing it is also what stops the star loop.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.black_trans);
        // The factor 1.0 keeps the full display size, so a 1080 by 2340 pixel display gives a 1080
        // by 2340 dialog.
        dialog.getWindow().setLayout((int) (width * 1.0),
                (int) (height * 1.0));
        dialog.setContentView(R.layout.ms_dialog_rate);
        startStarAnimationLoop(dialog); // starting animation
        TextView remindLater = dialog
                .findViewById(R.id.remindlater);
        TextView rate = dialog.findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the store or shows the offline toast, then dismisses, so the star loop
                // stops on its next tick.
                rateApp(MS_ShareImageActivity.this); // Function is rating the app
                dialog.dismiss();
            }
        });

        remindLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the dialog, sends the whole task to the background and finishes this
                // activity, so returning to the app does not show this screen.
                dialog.cancel();
                moveTaskToBack(true);
                MS_ShareImageActivity.this.finish();
            }
        });
        dialog.show();
    }


    // Shares AppStorage.savedImagePath, which onCreate sets to the shown image's path. The
    // authority string must match the app's FileProvider, or getUriForFile throws, and any
    // exception here shows the same toast.
    public void fbclick(View v) { // Facebook share
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                    + " Create By : "
                    + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.bravalia.Apps.MakarSankrantiPhotoFrame.provider", new File(AppStorage.savedImagePath)));
            // setPackage limits the send to that one app; if it is not installed, startActivity
            // throws ActivityNotFoundException and the catch shows the toast.
            shareIntent.setPackage("com.facebook.katana");
            startActivity(shareIntent);

        } catch (Exception e) {

            Toast.makeText(MS_ShareImageActivity.this, "Facebbok doesn't installed", Toast.LENGTH_LONG).show();
        }
    }

    // Same steps as fbclick with a different target package and a shorter toast.
    public void instaclick(View v) { // instagram share
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                    + " Create By : "
                    + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.bravalia.Apps.MakarSankrantiPhotoFrame.provider", new File(AppStorage.savedImagePath)));
            shareIntent.setPackage("com.instagram.android");
            startActivity(shareIntent);

        } catch (Exception e) {

            Toast.makeText(MS_ShareImageActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void moreclick(View v) { // more option share
        Uri fileUri = FileProvider.getUriForFile(
                this,
                "com.bravalia.Apps.MakarSankrantiPhotoFrame.provider",
                new File(String.valueOf(AppStorage.savedImagePath)));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, new File(String.valueOf(fileUri)));
        shareIntent.putExtra(Intent.EXTRA_TITLE, new File(String.valueOf(fileUri)));
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    // super is never called, so back does not close this activity on its own; it ends only through
    // the rating dialog's remind-later button. StartApp receives the back event after the dialog
    // is shown.
    public void onBackPressed() {
        showRateDialog();
        startAppAd.onBackPressed();
    }

    // Home opens the delete confirmation and returns; the back icon reuses onBackPressed; any
    // other id does nothing.
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home) {
            final Dialog deleteDialog = new Dialog(this,
                    android.R.style.Theme_Translucent);
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.setContentView(R.layout.ms_delete_confirmation);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.findViewById(R.id.delete_yes).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // When no file exists at imagePath, the removal steps are skipped but
                            // the progress dialog and the move to MyWork below still run.
                            File file = new File(imagePath);
                            if (file.exists()) {
                                try {
                                    // The file goes first, then the media scan and the MediaStore
                                    // row, so galleries drop the entry too; the result of delete
                                    // is ignored, and any exception is swallowed so the flow
                                    // continues.
                                    file.delete();
                                    MediaScannerConnection.scanFile(MS_ShareImageActivity.this, new String[]{imagePath}, null, null);
                                    deleteFromMediaStore(getApplicationContext(), imagePath);

                                } catch (Exception e) {
                                }
                            }
                            // The progress dialog is shown after the deletion has already run,
                            // while MyWork starts, and is dismissed once it has been started.
                            progressDialog = new ProgressDialog(MS_ShareImageActivity.this, R.style.AppDialogTheme1);
                            progressDialog.setMessage("Deleting Image...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            deleteDialog.dismiss();
                            // MS_MyWorkActivity is started without finishing this activity, so it
                            // stays on the back stack.
                            Intent intent = new Intent(MS_ShareImageActivity.this, MS_MyWorkActivity.class);
                            startActivity(intent);
                            progressDialog.dismiss();
                        }
                    });
            deleteDialog.findViewById(R.id.delete_no).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
            deleteDialog.show();
            return;
        }
        if (id == R.id.ic_back)
            onBackPressed();
    }

    // The intent must carry an extras Bundle, because getExtras() returns null when there are none
    // and the getString call on it would then throw.
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.ms_activity_share);

        startAppLayout = findViewById(R.id.startApp);
        bannerBottomLayout = findViewById(R.id.baannnerbottom);
        // startAppLayout is looked up just above because the banner failure callback needs it.
        if (hasNetworkConnection()) {
            loadBanner();
            bannerBottomLayout.setVisibility(View.VISIBLE);
        } else {
            bannerBottomLayout.setVisibility(View.GONE);
        }


        mode = 1;
        imagePath = getIntent().getExtras().getString("imgPath");
        // The share handlers read only this static, so copying the path here makes them share the
        // image shown on this screen.
        AppStorage.savedImagePath = imagePath;

        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        finalImage = findViewById(R.id.finalimg);
        myCreationLayout = findViewById(R.id.relmycreation);

        // A null path leaves the image view empty, "ms_share" loads the editor's static bitmap
        // through Glide, and any other value is parsed as a URI.
        if (imagePath != null)
            if (imagePath.equals("ms_share")) {
                Glide.with(MS_ShareImageActivity.this).load(WaterFall_Photo_Frame_PAZ_PhotoEditingActivity.sharedBitmap).into(finalImage);
            } else
                finalImage.setImageURI(Uri.parse(imagePath));


        myCreationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MS_MyWorkActivity.class);
                // CLEAR_TOP with NEW_TASK brings back an existing MyWork instance and clears the
                // activities above it, and finish() removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });


        this.home = findViewById(R.id.home);
        this.home.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    // Same pattern as the other targeted shares; the catch covers a missing app and a FileProvider
    // failure with the same toast.
    public void whatsappclick(View v) { // whatsapp button
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                    + " Create By : "
                    + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.bravalia.Apps.MakarSankrantiPhotoFrame.provider", new File(AppStorage.savedImagePath)));
            shareIntent.setPackage("com.whatsapp");
            startActivity(shareIntent);

        } catch (Exception e) {
            Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
        }
    }
}
