/*
 * Tracks one banner load. On success it stores the view in NativeAdHelper.bannerViews under adKey,
 * replacing any earlier view with that key. On success or failure it runs the optional onLoaded
 * callback.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.doubleclick.PublisherAdView

class KeyedBannerAdListener(
    private val onLoaded: (() -> Unit)?,
    private val adView: PublisherAdView,
    private val adKey: String
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)

        onLoaded?.invoke()

    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        NativeAdHelper.bannerViews[adKey] = adView

        onLoaded?.invoke()
    }

    override fun onAdOpened() {
        super.onAdOpened()

    }

}
