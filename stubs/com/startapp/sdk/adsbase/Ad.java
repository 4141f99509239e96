package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp ad SDK's ad, handed to an AdDisplayListener. No ad network is reached
 * here, so it carries nothing.
 */
public class Ad {
}
