package com.veltazo

import app.ads.StartAdManager
import com.veltazo.quote.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class OpenActivityTest {
    private lateinit var server: ApiServer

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
        val app = RuntimeEnvironment.getApplication() as AppApplication
        val main = runUntil { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(1, app.adConfig.adVideo)
        assertEquals("127.0.0.1", app.adConfig.userIP)
        // shown, then dismissed: the manager let it go
        assertNull(StartAdManager.getInstance().appOpenAd)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        assertTrue(splash.get().isFinishing)
    }
}
