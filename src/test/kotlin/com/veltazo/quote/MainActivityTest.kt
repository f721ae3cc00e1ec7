/*
 * Robolectric tests for the main screen: the category list and what a tap starts, the drawer
 * entries, back handling with the drawer, banner placement and the rating prompt. start builds the
 * activity through to resumed, and clickView taps a view by id. Started intents are read from the
 * application's shadow, and dialogs and toasts from Robolectric's shadows. The rating flow is
 * steered by STAR_KEY and show_rating, stored through LogUtils. setUp resets the ad state before
 * each test.
 */
package com.veltazo.quote

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.NativeAdHelper
import app.cache.LogUtils
import com.drift.grab.R
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.veltazo.AppApplication
import com.veltazo.resetAds
import com.veltazo.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as AppApplication

    @Before
    fun setUp() = resetAds()

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.clickView(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun listsCategoriesBelow99LargestCountFirstAndOpensTheTappedOne() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until three rows are laid out, then takes the titles from the adapter data.
        val titles = runUntil { list.takeIf { it.childCount == 3 }?.let { activity.adapter.data.map { it.title } } }
        assertEquals(listOf("Friendship", "Motivation", "Love Stories"), titles)
        assertEquals("Quotes: 1.1.1", activity.findViewById<TextView>(R.id.tvAppName).text.toString())
        // Row 1 is Motivation, so its title must travel as CATEGORY_TEXT.
        list.getChildAt(1).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ContentItemActivity::class.java.name, intent.component?.className)
        assertEquals("Motivation", intent.getStringExtra("CATEGORY_TEXT"))
    }

    @Test
    fun drawerOpensPopularCollectedAndRatingAndExits() {
        val activity = start()
        activity.clickView(R.id.llPopular)
        // Drawer entries send keys rather than category names; the list screen turns these keys
        // into its titles.
        assertEquals("POPULAR_ITEM", shadowOf(app).nextStartedActivity.getStringExtra("CATEGORY_TEXT"))
        activity.clickView(R.id.llCollected)
        assertEquals("COLLECTED_ITEM", shadowOf(app).nextStartedActivity.getStringExtra("CATEGORY_TEXT"))

        activity.clickView(R.id.llRating)
        // With no stored star, the entry opens the in-app dialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog() is app.quote.RatingDialog)
        assertNull(shadowOf(app).nextStartedActivity)
        // A stored 4 sends the same entry straight to the store listing.
        LogUtils.saveInt("STAR_KEY", 4)
        activity.clickView(R.id.llRating)
        val market = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.drift.grab", market.dataString)
        // with no store app the entry does nothing more than close the drawer
        shadowOf(app).checkActivities(true)
        activity.clickView(R.id.llRating)
        // The unresolved market intent must neither crash nor finish the screen, since
        // checkActivities(true) makes Robolectric throw for intents no activity resolves.
        assertFalse(activity.isFinishing)

        activity.clickView(R.id.llExit)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backClosesAnOpenDrawerElseExitsAndClosingSelectsCategory() {
        val activity = start()
        val drawer = activity.findViewById<DrawerLayout>(R.id.dragLayout)
        val category = activity.findViewById<View>(R.id.llCategory)
        drawer.openDrawer(GravityCompat.START, false)
        activity.clickView(R.id.llPopular)
        // Right after the tap, the category entry is not yet selected.
        assertFalse(category.isSelected)
        drawer.openDrawer(GravityCompat.START, false)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // the drawer slides shut frame by frame
        repeat(3) {
            // Each pass moves the clock 500 ms and lets the drawer's drag helper take its next
            // settling step; three passes finish the slide.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            drawer.computeScroll()
        }
        // Drains the remaining main-loop work before the checks.
        ShadowLooper.idleMainLooper()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // Selection follows only once the drawer is fully shut.
        assertTrue(category.isSelected)
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun placesTheMainBannerAndPreloadsTheTextListBannerWhenAdsAreOn() {
        app.adConfig.showAd = 1
        app.adConfig.adBanner = 1
        val mainBanner = PublisherAdView(app)
        // A cached main banner must be moved into the layout as the same object.
        NativeAdHelper.bannerViews["MAIN_BANNER"] = mainBanner
        val activity = start()
        assertSame(activity.findViewById(R.id.linearLayout), mainBanner.parent)
        // The text-list banner is built and cached; it is the one the details screen places.
        runUntil { NativeAdHelper.bannerViews["TEXT_LIST_BANNER"] }
    }

    @Test
    fun ratingPromptShowsAfterThreeSecondsOnlyWhenAskedAndNotRated() {
        start()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The first start shows no prompt and has show_rating at 10; the second start does show
        // it.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(10, LogUtils.getInt("show_rating"))

        start()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<RatingBar>(R.id.rbStar).rating = 3f
        // Three stars are stored and thanked with a toast, and the dialog closes.
        dialog.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals(3, LogUtils.getInt("STAR_KEY"))
        assertEquals(app.getString(R.string.submit_star), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun ratingAboveThreeOpensTheStoreListing() {
        val activity = start()
        activity.clickView(R.id.llRating)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rbStar).rating = 5f
        dialog.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals(5, LogUtils.getInt("STAR_KEY"))
        // Five stars, above three, are stored and also open the store listing.
        assertEquals("market://details?id=com.drift.grab", shadowOf(app).nextStartedActivity.dataString)
        assertFalse(dialog.isShowing)
    }
}
