/*
 * Tracks the main banner load. On success it stores the view in NativeAdHelper.bannerViews under
 * the fixed key MAIN_BANNER. On success or failure it runs the optional onLoaded callback and logs
 * the outcome.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.doubleclick.PublisherAdView

class MainBannerAdListener(
    private val onLoaded: (() -> Unit)?,
    private val adView: PublisherAdView
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)

        onLoaded?.invoke()

        Log.e("Banner_loadMainBannerAd", "onAdFailedToLoad")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        // Replaces any earlier main banner view.
        NativeAdHelper.bannerViews["MAIN_BANNER"] = adView

        onLoaded?.invoke()

        Log.e("Banner_loadMainBannerAd", "onAdLoaded")
    }

    override fun onAdOpened() {
        super.onAdOpened()

    }

}
