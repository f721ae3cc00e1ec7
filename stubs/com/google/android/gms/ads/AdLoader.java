// Stand-in for the Google Mobile Ads SDK (not served here): loads blank native ads, answering later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    public void loadAd(AdRequest request) {
        AdRequest.answerLater(() -> {
            if (builder.nativeAdListener != null) builder.nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        }, error -> {
            if (builder.adListener != null) builder.adListener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here; the SDK fetches by them.
         */
        public Builder(Context context, String adUnitId) {}

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        /**
         * Options are dropped here.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }
}
