/*
 * Handles a tap on a category row in MainActivity: it may first start loading one interstitial ad
 * through the shared InterstitialManager, then opens ContentItemActivity with the tapped
 * category's name. The ad load is skipped while another is loading or one is already loaded, or
 * when the ad config turns off ads or interstitials.
 */
package app.quote

import android.content.Intent
import android.view.View
import app.ads.InterstitialManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.drift.grab.R
import com.veltazo.AppApplication
import com.veltazo.quote.ContentItemActivity
import com.veltazo.quote.MainActivity
import kotlin.random.Random

class CategoryClickListener(private val activity: MainActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val instance = InterstitialManager.getInstance()
        if (!instance.loading && AppApplication.getAppContext().adConfig.showAd == 1 &&
            AppApplication.getAppContext().adConfig.adInterstitial == 1 && instance.loadedAds.isEmpty()) {
            // Set before loadAd so that a second quick tap fails the check above and starts no
            // second load.
            instance.loading = true
            if (instance.fullScreenAdIds.isEmpty()) {
                // The shared id list is filled only when empty, so later taps reuse it.
                instance.fullScreenAdIds.addAll(listOf(R.string.full01, R.string.full02, R.string.full03))
            }
            val ids = instance.fullScreenAdIds
            // With three ids, nextInt(3) gives 0, 1 or 2, so each unit id is equally likely.
            val adId = ids[Random.nextInt(ids.size)]
            val adIdStr = AppApplication.getAppContext().getString(adId)
            instance.loadAd(adIdStr)
        }
        val intent = Intent(activity, ContentItemActivity::class.java)
        // position indexes the activity adapter's data, so it must match the list on screen.
        intent.putExtra("CATEGORY_TEXT", activity.adapter.data[position].name)
        activity.startActivity(intent)
    }
}
