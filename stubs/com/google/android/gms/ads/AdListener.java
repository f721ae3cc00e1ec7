// Stand-in for the Google Mobile Ads SDK (not served here): ad event callbacks, all no-op by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    /** The stand-in only calls this form; by default it forwards to the int form. */
    public void onAdFailedToLoad(LoadAdError error) { onAdFailedToLoad(error.getCode()); }

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
