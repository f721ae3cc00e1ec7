// Stand-in for the Google Mobile Ads SDK (not served here): an interstitial that loads blank and "shows" by telling its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public void loadAd(AdRequest request) {
        AdRequest.answerLater(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public boolean isLoaded() { return loaded; }

    public boolean isShown() { return shown; }

    public void show() {
        if (!loaded) return;
        shown = true;
        // Only opening is reported here; the SDK also calls onAdClosed when the user dismisses the
        // ad.
        if (adListener != null) adListener.onAdOpened();
    }
}
