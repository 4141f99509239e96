/*
 * Home screen that starts the image flows and shows ads. onCreate makes the window full screen,
 * initializes Unity Ads with a listener, loads a banner only when online, preloads an
 * interstitial, wires the buttons, and then asks for camera, audio and storage permission.
 * onActivityResult routes by request code: 200 is a picked image sent to cropping, 201 a picked
 * image sent to MS_FreeCropActivity, and 203 a crop result sent to MS_MainActivity. Code 201 is
 * also the read-storage permission request, which onRequestPermissionsResult handles by cropping
 * the image kept in selectedImageUri.
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.R;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import unnamed.ImageCropper;
import unnamed.BaseActivity;

public class MS_StartActivity extends BaseActivity {
    public BannerView bannerView;
    public LinearLayout bottomBannerLayout;
    /**
     * The StartApp view from the layout; it is made visible only when the Unity banner fails to
     * load.
     */
    public Mrec bannerMrec;
    public RelativeLayout bannerBottomLayout;
    /**
     * Set by the first back press and never reset, so every press after the first one exits.
     */
    public boolean backPressedOnce = false;
    public ImageView startButton;
    public ImageView myCreationButton;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    /**
     * Holds a picked image that is waiting for the read-storage permission before it can be
     * cropped.
     */
    public Uri selectedImageUri;
    public StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Passed to UnityAds.initialize as its test-mode flag; false requests live ads.
     */
    public Boolean testMode = false;

    /**
     * Static so openDeveloperPage can call it with any activity; it returns false when there is no
     * active network.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting();
    }

    @SuppressLint({"WrongConstant"})
    public static void openDeveloperPage(Activity activity) {
        if (isNetworkAvailable(activity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/developer?id="
                    + activity.getString(R.string.publication) + "&hl=en"));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every view is looked up by id, so this must run after setContentView; onCreate calls it
     * after the layout and banner setup.
     */
    public final void initViews() {
        this.title1 = findViewById(R.id.t1);
        this.title2 = findViewById(R.id.t2);
        this.title3 = findViewById(R.id.t3);
        // The font is loaded from assets on each call, and createFromAsset throws if GOTHIC.TTF is
        // missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GOTHIC.TTF");
        this.title1.setTypeface(typeface);
        this.title2.setTypeface(typeface);
        this.title3.setTypeface(typeface);

        this.startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });

        findViewById(R.id.freecrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 201 marks this pick, so onActivityResult sends the result to
                // MS_FreeCropActivity and not to the cropper.
                ImageCropper.pickImage(MS_StartActivity.this, 201);
            }
        });

        myCreationButton = findViewById(R.id.mycreation);
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the Unity interstitial when it is ready and otherwise a StartApp ad. Both
                // paths end in MS_MyWorkActivity, through onUnityAdsFinish or the StartApp hidden
                // and not-displayed callbacks.
                if (UnityAds.isReady(getString(R.string.interstitial))) {
                    Log.e("#ready", "readt");
                    UnityAds.show(MS_StartActivity.this, getString(R.string.interstitial));
                } else {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            startActivity(new Intent(MS_StartActivity.this, MS_MyWorkActivity.class));
                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                        }

                        @Override
                        public void adClicked(Ad ad) {
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            startActivity(new Intent(MS_StartActivity.this, MS_MyWorkActivity.class));
                        }
                    });
                }


                // This listener is set on every tap, after show is called, and replaces the one
                // from onCreate; its finish callback opens MyWork whatever the finish state is.
                UnityAds.setListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                        Log.e("#onUnityAdsReady", "placementId");
                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                        Log.e("#start", s);
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        startActivity(new Intent(MS_StartActivity.this, MS_MyWorkActivity.class));
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        Log.e("#errror", s);
                    }
                });

            }
        });


        findViewById(R.id.ivmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeveloperPage(MS_StartActivity.this);
            }
        });

        findViewById(R.id.srate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp(MS_StartActivity.this);
            }
        });
    }

    /**
     * Below API 23, permissions are granted at install, so the result is true. Otherwise it is
     * true only when all three are held; if not, all three are requested under code 88888 and it
     * returns false.
     */
    public final boolean checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            int audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                    audioPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                String[] permission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permission, 88888);
                return false;
            }
        }
    }

    /**
     * Same test as isNetworkAvailable, using this activity's own connectivity service.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public final void loadBanner() {
        // This screen uses a taller 320 by 90 Unity banner, added to bottomBanner before it loads.
        bannerView = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 90));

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
                bottomBannerLayout.setVisibility(View.GONE);
                // On failure the Unity container is hidden and the StartApp view is made visible,
                // and a new Mrec is added, centred at the bottom, to the outer banner layout.
                bannerMrec.setVisibility(View.VISIBLE);
                //  Mrec View
                Mrec startAppBanner = new Mrec(MS_StartActivity.this);

                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bannerBottomLayout.addView(startAppBanner, bannerParameters);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {

            }
        });
    }

    public void openImagePicker() {
        ImageCropper.pickImage(this);
    }

    @SuppressLint({"WrongConstant"})
    public void rateApp(Activity activity) {
        // The network check uses this activity, while the package name and the start use the
        // activity passed in.
        if (isNetworkAvailable(this)) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        } else
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the cropper with guidelines and multi-touch on; onActivityResult treats the returning
     * code 203 as the crop result.
     */
    public final void startCrop(Uri imageUri) {
        ImageCropper.of(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 with RESULT_OK is a picked image. One that needs the storage permission first is
        // stored in selectedImageUri and cropped once the permission is granted (permission
        // request 201); any other image goes to cropping.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = ImageCropper.getPickedUri(this, data);
            if (ImageCropper.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                selectedImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            } else {
                startCrop(imageUri);
            }
        }
        // Code 201 is an image picked for the free-hand cut-out.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            Intent intent = new Intent(getApplicationContext(), MS_FreeCropActivity.class);
            intent.putExtra("imageUri", ImageCropper.getPickedUri(this, data).toString());
            startActivity(intent);
        }
        // Code 203 is handled for any result code: RESULT_OK passes the cropped URI string to
        // MS_MainActivity, result 204 shows the crop error, and any other result does nothing.
        if (requestCode == 203) {
            CropImageView.CropResult result = ImageCropper.getCropResult(data);
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(getApplicationContext(), MS_MainActivity.class);
                intent.putExtra("imageUri", result.getUri().toString());
                startActivity(intent);
            } else if (resultCode == 204) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onBackPressed() { // two time double for exit
        if (!backPressedOnce) {
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            return;
        }
        // Reached only once backPressedOnce is true; the normal back handling runs first, then
        // StartApp gets the event.
        super.onBackPressed();
        startAppAd.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because adding content first
        // makes requestWindowFeature throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ms_activity_start);

        UnityAds.initialize(this, getString(R.string.unity_id), testMode);

        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Log.e("#maimnerr", s);
            }
        });


        StartAppAd.disableSplash();

        bannerMrec = findViewById(R.id.startApp);
        bannerBottomLayout = findViewById(R.id.baannnerbottom);
        if (isOnline()) {
            loadBanner();
            bannerBottomLayout.setVisibility(View.VISIBLE);
        } else {
            bannerBottomLayout.setVisibility(View.GONE);
        }

        // Preloads the interstitial placement so that UnityAds.isReady can be true by the time the
        // my-creation button is tapped.
        UnityAds.load(getString(R.string.interstitial));
        initViews();
        // The boolean result is ignored; the outcome arrives later in onRequestPermissionsResult
        // under code 88888.
        checkPermissions();
    }


    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Crops the image kept by onActivityResult once the read permission is granted; if it is
        // denied, the stored URI is left unused.
        if (requestCode == 201 && selectedImageUri != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCrop(selectedImageUri);
        }
        if (requestCode == 88888) {
            // Only the first result is checked, and CAMERA is first in the request array, so the
            // toasts report the camera permission alone.
            boolean granted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (!granted)
                Toast.makeText(this, "[WARN] camera permission is not grunted.", Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(this, "permission has been granted.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

}
