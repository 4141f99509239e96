package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * Stand-in for the StartApp ad SDK's interstitial. No ad network is reached here: no ad is ever
 * shown, so showAd reports "not displayed" to its listener, and the lifecycle calls have nothing to
 * do.
 */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /**
     * Always reports adNotDisplayed here, while the SDK shows a loaded interstitial.
     */
    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(new Ad());
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
