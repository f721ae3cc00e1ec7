/*
 * Shows one saved text item with copy and collect actions, a preloaded banner and a native ad.
 * initViews runs the item lookup on a background coroutine and switches to the main thread to fill
 * the views. Meanwhile it moves the shared banner into this screen and either shows a queued
 * native ad or requests one. showNativeAd hides the loading spinner, and onDestroy releases the ad
 * that tvNative holds.
 */
package com.veltazo.quote

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.drift.grab.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import app.ads.NativeAdHelper
import com.veltazo.base.BaseActivity
import com.veltazo.dao.ContentItemDao
import app.cache.DaoProvider
import app.api.ContentItem
import app.template.TemplateStyles
import app.quote.CollectClickListener
import app.quote.CopyTextClickListener
import app.quote.DetailsTextLauncher
import kotlinx.android.synthetic.main.activity_details_text.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailsTextActivity : BaseActivity() {
    /**
     * Stays null until the background query finishes, and also when no row has the requested id.
     */
    var contentItem: ContentItem? = null

    override fun initViews() {
        // A missing extra gives 0. A null intent gives null.
        val contentItemId = intent?.getLongExtra("CONTENT_ITEM_ID", 0)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        lifecycleScope.launch(Dispatchers.Default) {
            // greenDAO's unique() returns null when no row matches, so the let block below then
            // leaves the layout defaults in place.
            contentItem = DaoProvider.contentItemDao.queryBuilder()
                    .where(ContentItemDao.Properties.Id.eq(contentItemId)).unique()
            // Views may only be touched on the main thread.
            withContext(Dispatchers.Main) {
                contentItem?.let {
                    tvDetails.text = it.text
                    // Only a positive count switches to the collected icon and label. Zero keeps
                    // the uncollected look from the layout.
                    if (it.collected > 0) {
                        ivCollect.setImageResource(R.mipmap.ic_collected)
                        tvCollect.text = getString(R.string.details_collected)
                    }
                }
            }
        }
        // Move the preloaded banner out of its previous container before showing it here
        val adView = NativeAdHelper.bannerViews["TEXT_LIST_BANNER"]
        adView?.let {
            // A View can have only one parent, and addView throws if it still has one. Clearing
            // the old container also drops any other children it holds.
            it.parent?.let { parent ->
                (parent as? ViewGroup)?.removeAllViews()
            }
            bannerLayout.addView(it)
        }
        llCopy.setOnClickListener(CopyTextClickListener(this))
        llCollect.setOnClickListener(CollectClickListener(this))
        val adMob = NativeAdHelper.pollNativeAd()
        if (null != adMob) {
            showNativeAd(adMob)
        } else {
            // With no queued ad, it starts a load and hands this activity to DetailsTextLauncher.
            NativeAdHelper.loadNativeAd(getString(R.string.native02),
                    DetailsTextLauncher(this))
        }
    }

    /**
     * The spinner is hidden even for a null ad, so it never stays up after a load attempt.
     */
    fun showNativeAd(adMob: UnifiedNativeAd?) {
        if (null != adMob) {
            tvNative.setStyles(TemplateStyles())
            tvNative.setNativeAd(adMob)
            tvNative.visibility = View.VISIBLE
        }
        pbLoading.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_details_text
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the native ad that was bound to tvNative.
        tvNative.nativeAd?.destroy()
    }

}
