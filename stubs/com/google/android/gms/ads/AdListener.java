package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the banner's callbacks, each doing nothing unless
 * overridden.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
