/*
 * Runs the home screen: a navigation drawer, a category list and preloaded ads. initViews preloads
 * a banner for later screens, fills the list from a background coroutine and attaches the main
 * banner. It also schedules a rating prompt. Drawer clicks open ContentItemActivity variants, the
 * rating flow or exit. Back and exit clicks set exitRequested, which makes onDestroy end the whole
 * process.
 */
package com.veltazo.quote

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drift.grab.R
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.veltazo.AppApplication
import app.main.MainItemDecoration
import app.main.SimpleContentAdapter
import app.ads.KeyedBannerAdListener
import app.ads.InterstitialManager
import app.ads.NativeAdHelper
import com.veltazo.base.BaseActivity
import com.veltazo.dao.MainItemDao
import app.cache.DaoProvider
import app.api.CategoryItem
import app.quote.CategoryClickListener
import app.quote.DrawerStateListener
import app.quote.RatingDialog
import app.cache.LogUtils
import app.quote.LoadItemDataCoroutine
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class MainActivity : BaseActivity(), View.OnClickListener {

    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    lateinit var adapter: SimpleContentAdapter
    /**
     * The adapter wraps this same list, so items added to it show once the adapter is notified.
     */
    private val items = mutableListOf<CategoryItem>()
    private val ratingDialog by lazy {
        RatingDialog(this)
    }
    /**
     * Set before finish() so onDestroy can tell an exit from a normal destroy.
     */
    private var exitRequested = false
    /**
     * Starts true and is only cleared in onStop, which suppresses the delayed rating dialog once
     * the screen is stopped.
     */
    private var isVisible = true
    private val ratingKey = "show_rating"

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Preload the banner that the text list screen shows later
        val bannerId = getString(R.string.banner02)
        // Preloading runs only when both config flags are non-zero. The listener is given the key
        // "TEXT_LIST_BANNER", the same key DetailsTextActivity reads.
        if (AppApplication.getAppContext().adConfig.showAd != 0 && AppApplication.getAppContext().adConfig.adBanner != 0) {
            val bannerView = PublisherAdView(AppApplication.getAppContext())
            bannerView.setAdSizes(NativeAdHelper.getAdSize())
            bannerView.adUnitId = bannerId
            bannerView.adListener = KeyedBannerAdListener(null, bannerView, "TEXT_LIST_BANNER")
            PublisherAdRequest.Builder().build().let {
                bannerView.loadAd(it)
            }
        }
        tvAppName.text = "${tvAppName.text}: 1.1.1"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // syncState after registering the listener makes the toolbar icon match the drawer's
        // current state.
        actionBarDrawerToggle = ActionBarDrawerToggle(this, dragLayout, R.string.app_name, R.string.app_name)
        dragLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        lifecycleScope.launch(Dispatchers.Default) {
            // Invoked through its invoke operator with the Default-dispatcher scope and this
            // activity.
            LoadItemDataCoroutine(this, this@MainActivity)()
        }
        adapter = SimpleContentAdapter(items)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(MainItemDecoration(applicationContext))
        llCategory.setOnClickListener(this)
        llPopular.setOnClickListener(this)
        llCollected.setOnClickListener(this)
        llRating.setOnClickListener(this)
        llExit.setOnClickListener(this)
        adapter.setOnItemClickListener(CategoryClickListener(this))
        // Unlike the preload check, this needs both flags to equal exactly 1.
        if (AppApplication.getAppContext().adConfig.showAd == 1 && AppApplication.getAppContext().adConfig.adBanner == 1) {
            val adView = NativeAdHelper.bannerViews["MAIN_BANNER"]
            adView?.let {
                linearLayout.visibility = View.VISIBLE
                linearLayout.addView(it)
            }
        }
        llCategory.isSelected = true
        dragLayout.addDrawerListener(DrawerStateListener(this))
        recyclerView.postDelayed({
            // Three seconds after setup, the dialog appears only while visible, with a positive
            // rating counter and a STAR_KEY of 0. In any other case the counter is stored as 10,
            // so the counter check passes on a later run.
            if (isVisible && LogUtils.getInt(ratingKey) > 0 && LogUtils.getInt("STAR_KEY") == 0) {
                ratingDialog.show()
            } else {
                LogUtils.saveInt(ratingKey, 10)
            }
        }, 3000)
    }

    fun queryMainItems(): MutableList<CategoryItem> {
        val mainItemDao = DaoProvider.session.mainItemDao
        // Only categories with an id below 99 are listed; for example, 98 is kept and 99 is
        // dropped.
        return mainItemDao.queryBuilder().where(MainItemDao.Properties.CategoryId.lt(99)).list()
    }

    override fun onClick(view: View) {
        // Any drawer click clears the category highlight. The llCategory branch does nothing
        // except fall through to close the drawer.
        llCategory.isSelected = false
        when (view.id) {
            R.id.llCategory -> {

            }
            R.id.llPopular -> {
                // Starts an interstitial load, then opens the list in its popular mode through the
                // CATEGORY_TEXT extra.
                InterstitialManager.getInstance().loadAdForResource(R.string.full04)
                val intent = Intent(this, ContentItemActivity::class.java)
                intent.putExtra("CATEGORY_TEXT", "POPULAR_ITEM")
                startActivity(intent)
            }
            R.id.llCollected -> {
                InterstitialManager.getInstance().loadAdForResource(R.string.full04)
                val intent = Intent(this, ContentItemActivity::class.java)
                intent.putExtra("CATEGORY_TEXT", "COLLECTED_ITEM")
                startActivity(intent)
            }
            R.id.llRating -> {
                // A stored rating above 3 sends the user to the store page. Otherwise the in-app
                // rating dialog is shown again.
                if (LogUtils.getInt("STAR_KEY") > 3) {
                    val uri = Uri.parse("market://details?id=$packageName")
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    ratingDialog.show()
                }
            }
            R.id.llExit -> {
                exitRequested = true
                finish()
            }
        }
        dragLayout.closeDrawer(GravityCompat.START)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, requesting both native ad units. native02 is also the unit
        // DetailsTextActivity requests.
        NativeAdHelper.loadNativeAd(getString(R.string.native01), null)
        NativeAdHelper.loadNativeAd(getString(R.string.native02), null)
    }

    override fun onStop() {
        super.onStop()
        isVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (exitRequested) {
            // Kills the process after the activity is torn down, so the app does not linger in the
            // background.
            exitProcess(0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed. It first closes an open drawer, and only with the drawer closed
        // does it exit the app.
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (dragLayout.isDrawerOpen(GravityCompat.START)) {
                dragLayout.closeDrawer(GravityCompat.START)
            } else {
                exitRequested = true
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home/up press to open or close the drawer. Other items fall
        // through to the default handling.
        return actionBarDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }
}
