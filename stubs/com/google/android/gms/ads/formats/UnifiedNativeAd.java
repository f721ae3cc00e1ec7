// Stand-in for the Google Mobile Ads SDK (not served here): a blank native ad headed "Test ad" (tests may subclass it).
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public UnifiedNativeAd() {}

    public String getHeadline() { return "Test ad"; }

    /**
     * Empty here, whereas the SDK's destroy() releases the ad's resources.
     */
    public void destroy() {}

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
