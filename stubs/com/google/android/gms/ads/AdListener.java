package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: no ad service can be had here, so neither callback is
 * ever made.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
