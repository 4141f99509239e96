/*
 * Shows the pictures saved in the app's folder under Pictures and opens a sharing screen for one
 * of them after an interstitial ad. initViews reloads the shared list AppStorage.works from that
 * folder. When the list is empty it shows an empty state with a bouncing message; otherwise it
 * sorts the list into reverse natural order and hands it to WorkGridAdapter for the grid.
 * showAdThenShare keeps the chosen path in imagePath and shows a Unity interstitial when one is
 * ready, or a StartApp ad otherwise. The ad callbacks then open MS_ShareImageActivity with that
 * path as "imgPath".
 */
package com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravalia.Apps.MakarSankrantiPhotoFrame.MS_utils.MS_CustomTextView;
import com.bravalia.Apps.MakarSankrantiPhotoFrame.R;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.util.Collections;

import unnamed.WorkGridAdapter;
import unnamed.AppStorage;
import unnamed.BounceInterpolator;

public class MS_MyWorkActivity extends Activity {
    public GridView workGrid;
    public TextView emptyText;
    public ImageView emptyImage;
    /**
     * Path of the work to share; callbacks that fire after the ad read it from here, so
     * showAdThenShare sets it before showing anything.
     */
    public String imagePath;

    public RelativeLayout bannerBottomLayout;
    public RelativeLayout startAppLayout;
    public BannerView unityBanner;
    public LinearLayout unityBannerContainer;

    public WorkGridAdapter workAdapter;
    public MS_CustomTextView backButton;
    public StartAppAd startAppAd = new StartAppAd(this);
    public void animateBounce(TextView textView) {

        final Animation animation = AnimationUtils.loadAnimation(
                this, R.anim.bounce);

        // Replaces the interpolator loaded from R.anim.bounce with BounceInterpolator(0.2, 20.0).
        animation.setInterpolator(new BounceInterpolator(0.2, 20.0));
        textView.startAnimation(animation);
    }

    public final void initViews() {
        emptyText = findViewById(R.id.nocreation);
        emptyImage = findViewById(R.id.novideoimg);
        workGrid = findViewById(R.id.lstList);
        // The list is reloaded before the size check, so the empty state reflects the folder's
        // current contents.
        refreshWorks();
        if (AppStorage.works.size() <= 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            animateBounce(emptyText);
            workGrid.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            workGrid.setVisibility(View.VISIBLE);
        }
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sorting and then reversing gives descending natural order; an empty list passes through
        // unchanged.
        Collections.sort(AppStorage.works);
        Collections.reverse(AppStorage.works);
        workAdapter = new WorkGridAdapter(this, AppStorage.works);
        workGrid.setAdapter(workAdapter);
    }

    public void showAdThenShare(String path) {
        imagePath = path;
        // With a ready Unity placement only the Unity ad is shown, and sharing opens from
        // onUnityAdsFinish. Otherwise StartApp opens sharing from adHidden or adNotDisplayed, so
        // sharing still opens when no ad appears.
        if (UnityAds.isReady(getString(R.string.interstitial))) {
            Log.e("#ready","readt");
            UnityAds.show(this, getString(R.string.interstitial));
        } else {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {

                    Intent intent = new Intent(MS_MyWorkActivity.this, MS_ShareImageActivity.class);
                    intent.putExtra("imgPath", imagePath);
                    startActivity(intent);
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    Intent intent = new Intent(MS_MyWorkActivity.this, MS_ShareImageActivity.class);
                    intent.putExtra("imgPath", imagePath);
                    startActivity(intent);
                }
            });
        }
        // Set again on each call; finishing an ad in any finish state opens sharing with the
        // current imagePath.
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
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Intent intent = new Intent(MS_MyWorkActivity.this, MS_ShareImageActivity.class);
                intent.putExtra("imgPath", imagePath);
                startActivity(intent);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                Log.e("#errror", message);
            }
        });

    }

    /**
     * Clears first so reloading does not duplicate entries. Works are read from the folder named
     * after app_name under Pictures, where the editing screen saves them.
     */
    public final void reloadWorkFolder() {
        AppStorage.works.clear();
        String name = getString(R.string.app_name);
        File workFolder = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + name + "/"
        );
        AppStorage.loadWorks(workFolder);
    }

    public final void refreshWorks() {
        reloadWorkFolder();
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
        // Adds a 320x50 Unity banner to bottomBanner; if it fails to load, the container is hidden
        // and a StartApp banner is centred at the bottom of startAppLayout instead.
        unityBanner = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        unityBannerContainer = findViewById(R.id.bottomBanner);
        unityBannerContainer.addView(unityBanner);
        unityBanner.load();
        unityBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                unityBannerContainer.setVisibility(View.GONE);
                startAppLayout.setVisibility(View.VISIBLE);
                Banner startAppBanner = new Banner(MS_MyWorkActivity.this);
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

    @Override
    public void onBackPressed() {
        // After the default back handling, MS_StartActivity is started with CLEAR_TOP, which
        // removes activities above an existing instance of it in its task, and this screen is
        // finished.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MS_StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        startAppAd.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_my_creation);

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
        // Requested early so the interstitial may be ready by the time showAdThenShare checks
        // isReady.
        UnityAds.load(getString(R.string.interstitial));

        initViews();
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
