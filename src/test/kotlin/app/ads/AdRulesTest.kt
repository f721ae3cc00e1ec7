/*
 * Checks the ad rules of the interstitial manager, the native ad cache and the banner listeners
 * under Robolectric. AdRequest.failLoads decides whether a load succeeds, and idling the main
 * looper delivers the load callbacks. The ad singletons outlive each test's application, so setUp
 * clears them through resetAds. followUps counts every call of the follow-up lambda given to
 * native loads and banner listeners.
 */
package app.ads

import com.drift.grab.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.veltazo.AppApplication
import com.veltazo.resetAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val app get() = RuntimeEnvironment.getApplication() as AppApplication
    private val manager get() = InterstitialManager.getInstance()
    private var followUps = 0
    private val followUp: () -> Unit = { followUps++ }

    @Before
    fun setUp() = resetAds()

    @Test
    fun interstitialLoadsOneAtATimeOnlyWithBothFlagsAndNoneWhileOneIsHeld() {
        app.adConfig.showAd = 1
        // showAd alone is not enough: adInterstitial is not yet 1, so nothing loads.
        manager.loadAdForResource(R.string.full04)
        ShadowLooper.idleMainLooper()
        assertEquals(0, manager.loadedAds.size)
        app.adConfig.adInterstitial = 1
        // Both calls happen before the looper runs. The second finds the first still loading, so
        // only one ad arrives.
        repeat(2) { manager.loadAdForResource(R.string.full04) }
        ShadowLooper.idleMainLooper()
        assertEquals(1, manager.loadedAds.size)
        assertFalse(manager.loading)
        manager.loadAdForResource(R.string.full04)
        ShadowLooper.idleMainLooper()
        assertEquals(1, manager.loadedAds.size)
    }

    @Test
    fun interstitialStaysBlockedRightAfterAFailedLoad() {
        app.adConfig.showAd = 1
        app.adConfig.adInterstitial = 1
        AdRequest.failLoads = true
        manager.loadAdForResource(R.string.full04)
        ShadowLooper.idleMainLooper()
        // The failed load leaves the manager's loading flag set. The next request is therefore
        // refused even though loads now succeed.
        AdRequest.failLoads = false
        manager.loadAdForResource(R.string.full04)
        ShadowLooper.idleMainLooper()
        assertTrue(manager.loading)
        assertEquals(0, manager.loadedAds.size)
    }

    @Test
    fun nativeLoadsNeedBothFlagsAndFewerThanThreeCachedAndHandOutFirstInFirstOutEachFollowUpOnce() {
        // Each pair turns one flag off, and neither combination may load an ad.
        for ((show, native) in listOf(0 to 1, 1 to 0)) {
            app.adConfig.showAd = show
            app.adConfig.adNative = native
            NativeAdHelper.loadNativeAd("n", followUp)
            ShadowLooper.idleMainLooper()
            assertEquals(0, NativeAdHelper.nativeAds.size)
        }
        app.adConfig.showAd = 1
        app.adConfig.adNative = 1
        // All three requests are made while the cache is still empty, so each one loads and the
        // cache reaches three.
        repeat(3) { NativeAdHelper.loadNativeAd("n", followUp) }
        ShadowLooper.idleMainLooper()
        val cached = NativeAdHelper.nativeAds.toList()
        assertEquals(3, cached.size)
        NativeAdHelper.loadNativeAd("n", followUp)
        ShadowLooper.idleMainLooper()
        // 6 is one follow-up for each of the six loadNativeAd calls above, whether the call
        // loaded, was refused by a flag or found three ads already cached.
        assertEquals(6, followUps)
        // pollNativeAd hands the ads back in the order they loaded and returns null once the cache
        // is empty.
        assertEquals(cached, List(3) { NativeAdHelper.pollNativeAd() })
        assertNull(NativeAdHelper.pollNativeAd())
        NativeAdHelper.NativeAdListener(followUp).apply {
            onAdLoaded()
            onAdFailedToLoad(LoadAdError(3, "No fill.", "ads"))
        }
        // A single listener that sees both a load and a failure runs its follow-up only once, so
        // the count is 6 + 1 = 7.
        assertEquals(7, followUps)
    }

    @Test
    fun bannerListenersKeepALoadedViewUnderItsKeyAndFollowUpOnFailureToo() {
        // Each listener kind runs twice under its key: first a successful load on the view named
        // loaded, then a failed load on a fresh view.
        for ((key, listener) in mapOf<String, (PublisherAdView) -> AdListener>(
                "KEY" to { KeyedBannerAdListener(followUp, it, "KEY") },
                "MAIN_BANNER" to { MainBannerAdListener(followUp, it) })) {
            val loaded = PublisherAdView(app)
            for (fail in listOf(false, true)) {
                AdRequest.failLoads = fail
                val view = if (fail) PublisherAdView(app) else loaded
                view.adListener = listener(view)
                view.loadAd(PublisherAdRequest.Builder().build())
                ShadowLooper.idleMainLooper()
            }
            // The failed view does not replace the loaded one, which stays stored under its key.
            assertSame(loaded, NativeAdHelper.bannerViews[key])
        }
        // Two listener kinds times two loads each gives 4, because a follow-up runs on success and
        // on failure alike.
        assertEquals(4, followUps)
    }
}
