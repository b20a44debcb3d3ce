package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for an Audience Network interstitial, an ad service: a load always succeeds and is
 * reported on the main thread; a show logs the placement and reports it displayed.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("Audience", "interstitial shown: " + placementId);
        loaded = false;
        listener.onInterstitialDisplayed(this);
    }

    /** Drops the ad: it is no longer loaded, and a pending load reports nothing. */
    public void destroy() {
        loaded = false;
        listener = null;
    }
}
