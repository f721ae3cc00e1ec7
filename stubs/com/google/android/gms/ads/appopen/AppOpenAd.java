// Stand-in for the Google Mobile Ads SDK (not served here): an app-open ad that loads blank and, when shown, is closed at once.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    /**
     * All arguments but the callback are ignored here, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, PublisherAdRequest request, int orientation,
            final AppOpenAdLoadCallback callback) {
        AdRequest.answerLater(() -> callback.onAppOpenAdLoaded(new AppOpenAd()),
                error -> callback.onAppOpenAdFailedToLoad(error));
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Reports shown, then dismissed a turn later; the SDK waits for the user.
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            main.post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {}

        public void onAppOpenAdFailedToLoad(LoadAdError error) {}
    }
}
