/*
 * Lists content items for one category, the collected items or the popular items, chosen by the
 * CATEGORY_TEXT extra. initViews preloads a native ad and wires an empty MainAdapter to the
 * RecyclerView; onStart launches the matching loader on Dispatchers.Default. updateList replaces
 * the rows and then mixes in ad rows, first loading a native ad if NativeAdHelper holds none.
 * Leaving by back or up may show a preloaded interstitial.
 */
package com.veltazo.quote

import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.MainAdapter
import app.main.MainItemDecoration
import app.ads.InterstitialManager
import app.ads.NativeAdHelper
import app.api.ContentItem
import app.quote.ItemClickListener
import app.quote.loadCollected
import app.quote.loadContentItem
import app.quote.loadPopular
import com.drift.grab.R
import com.veltazo.AppApplication
import com.veltazo.base.BaseActivity
import kotlin.random.Random
import kotlinx.android.synthetic.main.activity_content_item.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentItemActivity() : BaseActivity() {

    lateinit var adapter: MainAdapter
    lateinit var categoryText: String
    override fun getLayoutId(): Int = R.layout.activity_content_item

    override fun initViews() {
        // Preload a native ad
        val unitId = getString(if (Random.nextBoolean()) R.string.native01 else R.string.native02)
        NativeAdHelper.loadNativeAd(unitId, null)

        // Without the extra, the app name serves both as category and as title.
        categoryText = intent?.getStringExtra("CATEGORY_TEXT") ?: getString(R.string.app_name)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val items: MutableList<ContentItem> = ArrayList()
        adapter = MainAdapter(items)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(MainItemDecoration(applicationContext))
        adapter.setOnItemClickListener(ItemClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        // Only collected items reload on every start; the other lists load once, while the adapter
        // is still empty, and only then set the title.
        when (categoryText) {
            "COLLECTED_ITEM" -> {
                // Collected items are reloaded on every start
                lifecycleScope.launch(Dispatchers.Default) {
                    loadCollected(this@ContentItemActivity)
                }
                supportActionBar?.title = getString(R.string.main_menu_collect_text)
            }
            "POPULAR_ITEM" -> {
                if (adapter.data.isEmpty()) {
                    lifecycleScope.launch(Dispatchers.Default) {
                        loadPopular(this@ContentItemActivity, "Love Stories")
                    }
                    supportActionBar?.title = getString(R.string.main_menu_popular_text)
                }
            }
            else -> {
                if (adapter.data.isEmpty()) {
                    lifecycleScope.launch(Dispatchers.Default) {
                        loadContentItem(this@ContentItemActivity)
                    }
                    supportActionBar?.title = categoryText
                }
            }
        }
    }

    fun updateList(list: List<ContentItem>?) {
        // A null or empty list shows the no-data text, hides the spinner and clears any old rows.
        if (list == null || list.isEmpty()) {
            tvNoData.visibility = View.VISIBLE
            pbLoading.visibility = View.GONE
            if (adapter.data.isNotEmpty()) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
        } else {
            if (adapter.data.isNotEmpty())
                pbLoading.visibility = View.VISIBLE
            adapter.setList(list)
            loadNativeAds()
        }
    }

    private fun loadNativeAds() {
        if (NativeAdHelper.nativeAds.isEmpty()) {
            val unitId = getString(R.string.native02)
            // The ad rows are inserted from this lambda rather than at once.
            NativeAdHelper.loadNativeAd(unitId) {
                refreshItems()
            }
        } else insertAdItems()
    }

    private fun refreshItems() = insertAdItems()

    // Inserts an ad row before every fourth item, at most six times
    private fun insertAdItems() {
        for (i in 0..5) {
            // Indexes 1, 5, 9, ... are taken in the list as it grows, so three original items lie
            // between ads. With 10 items, ads go in at 1, 5, 9 and 13 (the end), and 17 then
            // exceeds the size of 14, giving four ads.
            val index: Int = 1 + i * 4
            if (index <= adapter.data.size) {
                val adItem = ContentItem(1)
                adapter.data.add(index, adItem)
                adapter.notifyItemInserted(index)
                if (adapter.data.size == 1) adapter.notifyDataSetChanged()
            }
        }
        // The spinner is hidden 100 ms later, whether or not any row was inserted.
        pbLoading.postDelayed({ pbLoading.visibility = View.GONE }, 100)
    }

    override fun onBackHook() {
        val interstitialManager = InterstitialManager.getInstance()
        if (AppApplication.getAppContext().adConfig.showAd == 1 && AppApplication.getAppContext().adConfig.adInterstitial == 1 && interstitialManager.loadedAds.isNotEmpty()) {
            // The first ad is taken off the list before isLoaded is checked, so an ad that is not
            // loaded is dropped without being shown.
            val interstitialAd = interstitialManager.loadedAds.removeAt(0)
            if (interstitialAd.isLoaded) {
                try {
                    interstitialAd.show()
                } catch (e: RemoteException) {
                    Log.e("Ads", "#007 Could not call remote method.", e)
                }
            }
        }
    }
}
