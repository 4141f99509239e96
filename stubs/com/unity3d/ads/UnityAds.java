package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK. No ad network is reached here: no placement is ever ready, and a
 * load or a show reports an error to the listener.
 */
public class UnityAds {
    public enum FinishState {
    }

    public enum UnityAdsError {
        NO_AD_NETWORK
    }

    private static IUnityAdsListener listener;

    /**
     * Does nothing, while the SDK starts up with this game id and test-mode flag.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void load(String placementId) {
        reportError(placementId);
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        reportError(placementId);
    }

    private static void reportError(String placementId) {
        if (listener != null) {
            listener.onUnityAdsError(UnityAdsError.NO_AD_NETWORK, "no ad network: " + placementId);
        }
    }
}
