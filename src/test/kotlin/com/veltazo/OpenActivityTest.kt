/*
 * Drives the splash activity against a local API server that is started fresh for each test. It
 * checks that the config answer and the app open ad lead to the main screen in whatever order they
 * arrive, and that the ad is shown only when the config enables it. It also checks that back exits
 * the splash and that the bundled database is copied once. runUntil idles the main looper until
 * the next started activity or an awaited flag appears.
 */
package com.veltazo

import android.view.KeyEvent
import app.ads.StartAdManager
import com.veltazo.quote.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class OpenActivityTest {
    /**
     * Each test starts its own server in setUp and stops it in tearDown. A test that swaps in
     * another server stops the old one first.
     */
    private lateinit var server: ApiServer
    private val app get() = RuntimeEnvironment.getApplication() as AppApplication

    @Before
    fun setUp() {
        resetAds()
        server = startApiServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun splashShowsAppOpenAdThenOpensMainScreenAndIsFinished() {
        val splash = Robolectric.buildActivity(OpenActivity::class.java).setup()
        val main = runUntil { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // adVideo and userIP are read from the default config file that the server answers with.
        assertEquals(1, app.adConfig.adVideo)
        assertEquals("127.0.0.1", app.adConfig.userIP)
        // shown, then dismissed: the manager let it go
        assertNull(StartAdManager.getInstance().appOpenAd)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun withAdVideoOffNoAppOpenAdIsShownAndTheMainScreenOpens() {
        // Replaces the server with one whose config turns ads off.
        server.stop()
        server = startApiServer(File("src/test/resources/api-ads-off.json"))
        Robolectric.buildActivity(OpenActivity::class.java).setup()
        val main = runUntil { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(0, app.adConfig.adVideo)
        // loaded, never shown
        assertNotNull(StartAdManager.getInstance().appOpenAd)
    }

    @Test
    fun aConfigAnswerBeforeTheAppOpenAdLetsTheAdGoOn() {
        System.setProperty("api.host", "127.0.0.1:1")
        // The activity is only created, so the config result can arrive before the activity starts
        // and before the ad reports back.
        val splash = Robolectric.buildActivity(OpenActivity::class.java).create()
        // the config request fails (nothing listens there) before the main thread hears from the ad
        while (!splash.get().configLoaded) Thread.sleep(10)
        // Start, resume and visible run only now, so the ad's callback comes after the config
        // result.
        splash.start().resume().visible()
        val main = runUntil { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertNotNull(StartAdManager.getInstance().appOpenAd)
    }

    @Test
    fun aConfigFailureAfterTheAppOpenAdStillOpensTheMainScreen() {
        // takes the connection but never answers, until it closes
        val silent = ServerSocket(0)
        System.setProperty("api.host", "127.0.0.1:${silent.localPort}")
        val splash = Robolectric.buildActivity(OpenActivity::class.java).setup().get()
        // Waits until the app open ad has loaded while the config request is still pending. takeIf
        // turns false into null, so runUntil keeps waiting.
        runUntil { splash.startAdLoaded.takeIf { it } }
        assertFalse(splash.configLoaded)
        // Closing the socket makes the pending config request fail, and the main screen must still
        // open.
        silent.close()
        val main = runUntil { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
    }

    @Test
    fun backOnTheSplashSetsTheExitFlagAndFinishesIt() {
        val splash = Robolectric.buildActivity(OpenActivity::class.java).setup().get()
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(splash.exitFlag)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun appStartCopiesTheBundledDatabaseOnceAndNeverOverwritesIt() {
        val database = app.getDatabasePath("database.db")
        // The file copied at app start has the same size as the asset mad/database.db.
        assertEquals(app.assets.open("mad/database.db").use { it.readBytes().size }.toLong(), database.length())
        database.writeText("kept")
        // Runs onCreate again after the file's contents were changed. The contents must survive,
        // so the copy never overwrites a database file that already exists.
        app.onCreate()
        assertEquals("kept", database.readText())
    }
}
