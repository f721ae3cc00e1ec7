/*
 * Robolectric tests for the screen that lists one category, opened with a category name or a key
 * such as POPULAR_ITEM in the CATEGORY_TEXT extra. Each test starts the activity, waits on the
 * adapter's data, and then checks several things: the order of type-1 ad rows among the items, the
 * title, the spinner, the empty view and the intent a tap starts. Ad flags on adConfig are set
 * before a start or a key press, and setUp resets the ads first.
 */
package com.veltazo.quote

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialManager
import app.ads.NativeAdHelper
import app.api.ContentItem
import com.drift.grab.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.veltazo.AppApplication
import com.veltazo.resetAds
import com.veltazo.runUntil
import com.veltazo.template.TemplateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ContentItemActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as AppApplication

    @Before
    fun setUp() = resetAds()

    private fun start(category: String): ContentItemActivity = Robolectric.buildActivity(
        ContentItemActivity::class.java, Intent().putExtra("CATEGORY_TEXT", category)).setup().get()

    /**
     * Gives the types only when the adapter holds exactly size entries; the takeIf keeps the block
     * null until then.
     */
    private fun ContentItemActivity.types(size: Int) = runUntil { adapter.data.takeIf { it.size == size }?.map { it.itemType } }

    private fun ContentItemActivity.loading() = findViewById<View>(R.id.pbLoading).visibility

    @Test
    fun categoryListsItsItemsUnderItsNameWithAdRowsAndOpensTheTappedOne() {
        val activity = start("Archive")
        // Ten entries: seven items, with type-1 rows at positions 1, 5 and 9.
        assertEquals(listOf(0, 1, 0, 0, 0, 1, 0, 0, 0, 1), activity.types(10))
        assertEquals("Archive", activity.supportActionBar?.title)
        // Only seven of the ten entries carry a category, as many as there are items.
        assertEquals(List(7) { "Archive" }, activity.adapter.data.mapNotNull { it.category })
        // Lets delayed posts run before the spinner is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, activity.loading())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Position 2 is the second item, coming after the ad row at 1.
        runUntil { list.getChildAt(2) }.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DetailsTextActivity::class.java.name, intent.component?.className)
        assertEquals(activity.adapter.data[2].id, intent.getLongExtra("CONTENT_ITEM_ID", 0))
    }

    @Test
    fun popularListsLoveStories() {
        val activity = start("POPULAR_ITEM")
        val categories = runUntil { activity.adapter.data.mapNotNull { it.category }.takeIf { it.isNotEmpty() } }
        // POPULAR_ITEM is a key, not a category: the screen is titled Popular and lists Love
        // Stories items.
        assertEquals(List(4) { "Love Stories" }, categories)
        assertEquals("Popular", activity.supportActionBar?.title)
    }

    @Test
    fun aCategoryWithNoItemsShowsNoDataAndEndsLoading() {
        val activity = start("No such category")
        runUntil { activity.findViewById<View>(R.id.tvNoData).takeIf { it.visibility == View.VISIBLE } }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, activity.loading())
    }

    @Test
    fun adRowsGoInAfterALoadOrAtOnceFromTheCacheSixAtMostAndShowTheAd() {
        app.adConfig.showAd = 1
        app.adConfig.adNative = 1
        val activity = start("Friendship")
        assertEquals(listOf(0, 1, 0, 0, 0, 1, 0, 0), activity.types(8))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The stub AdLoader answers on a later main-loop turn, hence the wait.
        assertNotNull(runUntil { list.getChildAt(1) as? TemplateView }.nativeAd)

        NativeAdHelper.nativeAds.add(UnifiedNativeAd())
        activity.updateList(List(30) { ContentItem(it.toLong(), "t", "x", "c", 0) })
        val types = activity.adapter.data.map { it.itemType }
        // Thirty items get ad rows at every fourth position from 1, giving 36 entries; position 25
        // would also fit, so six is the cap.
        assertEquals(listOf(1, 5, 9, 13, 17, 21), types.indices.filter { types[it] == 1 })
        assertEquals(36, types.size)
    }

    @Test
    fun backAndUpShowALoadedInterstitialOnlyWhenShowAdAndAdInterstitialAreOne() {
        app.adConfig.showAd = 1
        app.adConfig.adInterstitial = 1
        val manager = InterstitialManager.getInstance()
        fun load() = manager.apply { loadAdForResource(R.string.full04) }.let { runUntil { it.loadedAds.firstOrNull() } }
        fun back(a: ContentItemActivity) = a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        val ad = load()
        // Turned off after loading, so this back press must leave the ready ad unshown.
        app.adConfig.adInterstitial = 0
        back(start("Motivation"))
        assertFalse(ad.isShown)
        app.adConfig.adInterstitial = 1
        val up = start("Motivation")
        shadowOf(up).clickMenuItem(android.R.id.home)
        assertTrue(up.isFinishing)
        assertTrue(ad.isShown)
        // A second ad is loaded, and a plain back press must show that one.
        val next = load()
        back(start("Motivation"))
        assertTrue(next.isShown)
    }
}
