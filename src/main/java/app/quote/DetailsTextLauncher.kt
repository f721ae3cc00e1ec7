/*
 * Callable that hands the result of NativeAdHelper.pollNativeAd to the held activity's
 * showNativeAd.
 */
package app.quote

import app.ads.NativeAdHelper
import com.veltazo.quote.DetailsTextActivity

class DetailsTextLauncher constructor(private val activity: DetailsTextActivity) : () -> Unit {
    override fun invoke() {
        activity.showNativeAd(NativeAdHelper.pollNativeAd())
    }
}
