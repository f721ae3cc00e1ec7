// Stand-in for the Google Mobile Ads SDK (not served here): an empty banner view whose loads answer later on the main thread.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private AdSize[] adSizes = new AdSize[0];
    private String adUnitId;
    private AdListener adListener;

    public PublisherAdView(Context context) { super(context); }

    public void setAdSizes(AdSize... sizes) { adSizes = sizes.clone(); }

    public AdSize[] getAdSizes() { return adSizes.clone(); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    /**
     * Renders nothing, unlike the SDK; only the listener is told the outcome.
     */
    public void loadAd(PublisherAdRequest request) {
        AdRequest.answerLater(() -> {
            if (adListener != null) adListener.onAdLoaded();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }
}
