/*
 * Robolectric tests for the details screen opened with a CONTENT_ITEM_ID extra. They cover its
 * text, copying to the clipboard, the collect toggle written to the database and seen by the
 * COLLECTED_ITEM list, the cached banner and native ad, and loading a native ad when none is
 * cached. open hands back the controller so tests can stop, restart or destroy the screen. saved
 * waits until the stored row carries the expected collected mark. Ad flags and cached ads are set
 * before open, after setUp has reset the ad state.
 */
package com.veltazo.quote

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ads.NativeAdHelper
import app.cache.DaoProvider
import com.drift.grab.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.veltazo.AppApplication
import com.veltazo.resetAds
import com.veltazo.runUntil
import com.veltazo.template.TemplateView
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsTextActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as AppApplication

    @Before
    fun setUp() = resetAds()

    /**
     * Returns the controller rather than the activity, so lifecycle steps stay in the test's
     * hands.
     */
    private fun open(id: Long): ActivityController<DetailsTextActivity> = Robolectric.buildActivity(
        DetailsTextActivity::class.java, Intent().putExtra("CONTENT_ITEM_ID", id)).setup()

    private fun DetailsTextActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Empty text means the item has not arrived yet; the takeIf keeps the block null until it has.
     */
    private fun DetailsTextActivity.shown() = runUntil { text(R.id.tvDetails).takeIf { it.isNotEmpty() } }

    private fun DetailsTextActivity.loading() = findViewById<View>(R.id.pbLoading).visibility

    /**
     * Reads the stored row, so it confirms the database write and not only the screen.
     */
    private fun saved(id: Long, mark: Int) = runUntil { DaoProvider.contentItemDao.load(id).takeIf { it.collected == mark } }

    @Test
    fun itemCollectedOnDetailsShowsInCollectedUntilUncollected() {
        val details = open(20).get()
        details.shown()
        details.findViewById<View>(R.id.llCollect).performClick()
        saved(20, 1)
        assertEquals("Collected", open(20).get().run { shown(); text(R.id.tvCollect) })
        val collected = Robolectric.buildActivity(ContentItemActivity::class.java,
            Intent().putExtra("CATEGORY_TEXT", "COLLECTED_ITEM")).setup()
        val list = collected.get()
        runUntil { list.adapter.data.find { it.id == 20L } }
        assertEquals("Collected", list.supportActionBar?.title)
        // The first screen, still alive, takes this second tap and uncollects the item.
        details.findViewById<View>(R.id.llCollect).performClick()
        saved(20, 0)
        // Restarted only after saved(20, 0), so the list reloads once the write has landed and
        // item 20 must then be gone.
        collected.stop().start()
        runUntil { list.adapter.data.takeIf { d -> d.none { it.id == 20L } } }
    }

    @Test
    fun showsTextCopiesTogglesCollectAndShowsTheBannerAndACachedNativeAd() {
        val banner = PublisherAdView(app)
        // Giving the banner a parent first means the screen must detach it, since Android refuses
        // to add a view that already has a parent.
        FrameLayout(app).addView(banner)
        NativeAdHelper.bannerViews["TEXT_LIST_BANNER"] = banner
        var destroyed = false
        // Records destroy, so the test can see the screen release the ad when it is destroyed.
        val ad = object : UnifiedNativeAd() { override fun destroy() { destroyed = true } }
        NativeAdHelper.nativeAds.add(ad)
        val controller = open(13)
        val activity = controller.get()
        assertEquals("Long walks make short distances between people.", activity.shown())
        assertSame(activity.findViewById(R.id.bannerLayout), banner.parent)
        val native = activity.findViewById<TemplateView>(R.id.tvNative)
        assertSame(ad, native.nativeAd)
        assertEquals(View.VISIBLE, native.visibility)
        assertEquals(View.GONE, activity.loading())

        activity.findViewById<View>(R.id.llCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(activity.shown(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.details_text_copied), ShadowToast.getTextOfLatestToast())

        val icon = activity.findViewById<ImageView>(R.id.ivCollect)
        // The first tap collects (1, Collected, ic_collected) and the second reverts (0, Collect,
        // ic_collect); each is checked on screen and in the database.
        for ((mark, label, image) in listOf(Triple(1, "Collected", R.mipmap.ic_collected), Triple(0, "Collect", R.mipmap.ic_collect))) {
            activity.findViewById<View>(R.id.llCollect).performClick()
            assertEquals(label, activity.text(R.id.tvCollect))
            assertEquals(image, shadowOf(icon.drawable).createdFromResId)
            saved(13, mark)
        }
        controller.destroy()
        assertTrue(destroyed)
    }

    @Test
    fun aCollectedItemThatArrivesAfterTheScreenIsUpIsShownWithoutACrash() {
        DaoProvider.contentItemDao.run { update(load(16).apply { collected = 1 }) }
        val crashes = mutableListOf<Throwable>()
        // Gathers uncaught exceptions from any thread, so the test can assert that none occurred.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        val database = DaoProvider.session.database
        // the held database keeps the item back until the screen is up
        database.beginTransaction()
        val details = open(16).get()
        database.endTransaction()
        val work = details.lifecycleScope.coroutineContext[Job]!!
        // The children are the coroutines the screen launched; once none remain, the late item has
        // been handled.
        runUntil { work.children.none().takeIf { it } }
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals("Collected", details.text(R.id.tvCollect))
    }

    @Test
    fun withNoCachedAdOneIsLoadedAndHandedOverAndLoadingEndsEvenWithoutOne() {
        app.adConfig.showAd = 1
        app.adConfig.adNative = 1
        val loaded = open(5).get()
        val native = loaded.findViewById<TemplateView>(R.id.tvNative)
        // Waits for the stub AdLoader's later answer to reach the view.
        assertNotNull(runUntil { native.nativeAd })
        assertEquals(View.GONE, loaded.loading())

        // From here on, every stub load fails.
        AdRequest.failLoads = true
        val failed = open(5).get()
        // Loading must end even though no ad ever arrives.
        runUntil { failed.loading().takeIf { it == View.GONE } }
        assertNull(failed.findViewById<TemplateView>(R.id.tvNative).nativeAd)
    }
}
