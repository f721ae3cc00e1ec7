/*
 * Holds shared ad state: a map of loaded banner views keyed by name, and a first-in, first-out
 * queue of native ads. loadNativeAd checks the ad config and the queue size, then builds an
 * AdLoader. Its NativeAdCollector appends each native ad to nativeAds, and its NativeAdListener
 * runs the caller's callback. pollNativeAd takes ads from the front of the queue. getAdSize
 * derives an anchored adaptive banner size from the screen width.
 */
package app.ads

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.veltazo.AppApplication

object NativeAdHelper {

    /**
     * LinkedHashMap keeps keys in first-insertion order; a later put under an existing key
     * replaces the view without moving it.
     */
    val bannerViews = LinkedHashMap<String, PublisherAdView>()

    fun getAdSize(): AdSize {
        val windowManager = AppApplication.getAppContext()
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager?

        val display = windowManager!!.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val widthPixels = outMetrics.widthPixels
        // Converts pixels to dp, e.g. 1080 px at density 2.625 gives 411 dp after truncation.
        var adWidth = (widthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            AppApplication.getAppContext(), adWidth
        )
    }

    val nativeAds = ArrayList<UnifiedNativeAd>()

    fun pollNativeAd(): UnifiedNativeAd? {
        // Removes and returns the oldest ad, or null when the queue is empty.
        return if (nativeAds.isNotEmpty()) nativeAds.removeAt(0) else null
    }

    object NativeAdCollector : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
            nativeAds.add(unifiedNativeAd)

            Log.e("Banner_loadNative", "forUnifiedNativeAd")
        }

    }


    fun loadNativeAd(adId: String, onFinished: (() -> Unit)?) {
        if (AppApplication.getAppContext().adConfig.showAd == 0) {
            onFinished?.invoke()

            return
        }

        if (AppApplication.getAppContext().adConfig.adNative == 0) {
            onFinished?.invoke()

            return
        }

        // Caps the queue: with three or more ads queued no request is sent, but the callback still
        // runs.
        if (nativeAds.size >= 3) {
            onFinished?.invoke()

            return
        }

        val adLoader = AdLoader.Builder(AppApplication.getAppContext(), adId)
            .forUnifiedNativeAd(NativeAdCollector)
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    ).build()
            )
            .withAdListener(NativeAdListener(onFinished))
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * onFinished is nulled after its first call, so a second success or failure event does not run
     * it again.
     */
    class NativeAdListener(private var onFinished: (() -> Unit)?) : AdListener() {

        override fun onAdFailedToLoad(errorCode: Int) {
            onFinished?.invoke()

            onFinished = null
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            onFinished?.invoke()

            onFinished = null
        }

        override fun onAdOpened() {

        }

    }
}
