package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlin.jvm.internal.Ref

/**
 * onDone sits in a shared Ref; each callback invokes it then nulls it, so it runs at most once per
 * Ref.
 */
class AppOpenLoadCallback(
    private val manager: StartAdManager,
    private val onDone: Ref.ObjectRef<(() -> Unit)?>
) : AppOpenAd.AppOpenAdLoadCallback() {
    /**
     * Called when an app open ad has loaded.
     *
     * @param ad the loaded app open ad.
     */
    override fun onAppOpenAdLoaded(ad: AppOpenAd) {
        Log.e("StartAd", "onAppOpenAdLoaded")
        manager.appOpenAd = ad
        onDone.element?.invoke()
        onDone.element = null
    }

    /**
     * Called when an app open ad has failed to load.
     *
     * @param loadAdError the error.
     */
    override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
        Log.e("StartAd", "onAppOpenAdFailedToLoad $loadAdError")
        // A failed load still runs onDone, so waiting code continues without an ad.
        onDone.element?.invoke()
        onDone.element = null
    }
}
