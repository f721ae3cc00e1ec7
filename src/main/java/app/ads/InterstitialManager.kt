/*
 * Keeps a process-wide pool of preloaded interstitial ads, gated by the app's ad config.
 * loadAdForResource turns a string resource into an ad unit id and starts a load only when no
 * request is in flight and the pool is empty. On success the listener adds the ad to loadedAds and
 * clears loading. On failure it clears loading after a ten second delay, so a new load can then
 * start.
 */
package app.ads

import com.drift.grab.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.veltazo.AppApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialManager {
    companion object {
        private val lazyInstance by lazy { InterstitialManager() }

        fun getInstance() = lazyInstance
    }

    val fullScreenAdIds = mutableListOf(
        R.string.full01,
        R.string.full02,
        R.string.full03
    )

    // Cleared from a background coroutine after a failed load, and read on the main thread.
    @Volatile
    var loading = false

    val loadedAds = ArrayList<InterstitialAd>()

    fun loadAd(adUnitId: String) {
        // Refuses to load once two or more ads are pooled.
        if (loadedAds.size > 1) return

        val interstitialAd = InterstitialAd(AppApplication.getAppContext())
        interstitialAd.adUnitId = adUnitId
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)

        // The listener keeps this ad instance so onAdLoaded can add that exact object to the pool.
        val interstitialListener = InterstitialListener(interstitialAd)
        interstitialAd.adListener = interstitialListener
    }

    inner class InterstitialListener(private val interstitialAd: InterstitialAd) : AdListener() {

        override fun onAdClicked() {
        }

        override fun onAdClosed() {
        }

        override fun onAdFailedToLoad(errorCode: Int) {

            // Allow a new load only after a 10 second pause
            GlobalScope.launch {
                delay(10 * 1000L)
                loading = false
            }

        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            loading = false
            loadedAds.add(interstitialAd)
        }

        override fun onAdOpened() {

        }
    }

    fun loadAdForResource(id: Int) {
        if (loading) return
        // Both showAd and adInterstitial must equal 1; any other value skips loading.
        if (AppApplication.getAppContext().adConfig.showAd != 1 || AppApplication.getAppContext().adConfig.adInterstitial != 1) return

        if (loadedAds.isEmpty()) {
            loading = true

            val adId = AppApplication.getAppContext().getString(id)
            loadAd(adId)
        }

    }
}
