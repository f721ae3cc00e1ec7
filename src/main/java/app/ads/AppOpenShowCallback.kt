/*
 * Reacts to the full-screen lifecycle of an app open ad. It marks the shared manager as showing
 * when the ad appears. On dismissal it clears the manager's ad and showing flag, then runs the
 * shared completion callback once.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

class AppOpenShowCallback(
    private val manager: StartAdManager,
    private val onDone: Ref.ObjectRef<(() -> Unit)?>
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // Set the reference to null.
        Log.e("StartAd", "onAdDismissedFullScreenContent")
        manager.appOpenAd = null
        manager.isShowing = false

        onDone.element?.invoke()
        onDone.element = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("StartAd", "onAdFailedToShowFullScreenContent")
        // Failure leaves the manager's ad in place; only dismissal releases it.
        onDone.element?.invoke()
        onDone.element = null
    }

    override fun onAdShowedFullScreenContent() {
        Log.e("StartAd", "onAdShowedFullScreenContent")
        // Called when fullscreen content is shown.
        manager.isShowing = true
    }
}
