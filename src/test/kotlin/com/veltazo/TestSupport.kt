/*
 * Helpers shared by the Robolectric tests. They start a server and point the app at it through the
 * api.host system property, poll the main looper for a result, and clear the ad singletons.
 */
package com.veltazo

import android.os.Looper
import app.ads.InterstitialManager
import app.ads.NativeAdHelper
import app.ads.StartAdManager
import com.google.android.gms.ads.AdRequest
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.io.File

/** Starts the API server stand-in with the given config and points the app at it. */
fun startApiServer(config: File = File("stubs/server/api-config.json")): ApiServer =
    ApiServer(config).also { System.setProperty("api.host", it.host) }

/** Runs the main looper until [value] gives non-null, as the device's main thread would. */
fun <T> runUntil(timeoutMs: Long = 10_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idles before every check so that posted work and main-thread callbacks run. The sleep
        // gives background threads time to progress.
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        // Throws IllegalStateException once timeoutMs has passed, which is 10 seconds by default.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** The ad singletons outlive a test's application: start each test with none held. */
fun resetAds() {
    AdRequest.failLoads = false
    StartAdManager.getInstance().apply { appOpenAd = null; isShowing = false }
    NativeAdHelper.nativeAds.clear()
    NativeAdHelper.bannerViews.clear()
    // loading is cleared as well, because a flag left set by one test would refuse every
    // interstitial load in later tests.
    InterstitialManager.getInstance().apply { loadedAds.clear(); loading = false }
}
