/*
 * Runs the start screen: initViews starts three independent asynchronous jobs, a config request
 * through OkHttp handed to ApiInfoCallback, a banner load reported through MainBannerAdListener,
 * and an app-open ad load (or, when one is already cached, an immediate StartAdCallback). The
 * public flags record progress, and startMainIfReady opens MainActivity only once startAdDone,
 * mainBannerLoaded and startAdLoaded are all true. loadAdThenStart shows the cached app-open ad or
 * runs BannerReadyCallback directly. Back sets exitFlag, and onDestroy then ends the whole
 * process.
 */
package com.veltazo

import android.content.Intent
import android.os.RemoteException
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.ApiInfoCallback
import app.main.BannerReadyCallback
import app.main.MainBannerCallback
import app.main.StartAdCallback
import app.ads.AppOpenLoadCallback
import app.ads.AppOpenShowCallback
import app.ads.MainBannerAdListener
import app.ads.NativeAdHelper
import app.ads.StartAdManager
import com.drift.grab.R
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.veltazo.base.BaseActivity
import com.veltazo.quote.MainActivity
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlin.system.exitProcess
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class OpenActivity : BaseActivity() {
    var mainBannerLoaded = false
    var configLoaded = false
    var startAdDone = false
    var startAdLoaded = false
    var exitFlag: Boolean = false
    /**
     * Nullable so onDestroy can drop it; failed connections are retried, with a 15 s connect limit
     * and 30 s for reads and writes.
     */
    var httpClient: OkHttpClient? = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .connectTimeout(15L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .build()

    override fun onDestroy() {
        super.onDestroy()
        httpClient = null
        if (exitFlag) {
            // Reached only when back was pressed on this screen; finishing for any other reason
            // leaves the process running.
            exitProcess(0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitFlag = true
            finish()
        }
        // Every key is consumed and super is never called, so BaseActivity's back handling and
        // onBackHook do not run here.
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_open

    override fun initViews() {

        // Lay the content out behind the navigation bar
        val main: ConstraintLayout = findViewById(R.id.main)
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        main.systemUiVisibility = uiOptions
        //Get API data; the system property api.host points the request at another server
        val requestApi = Request.Builder()
            .url("http://${System.getProperty("api.host", "203.0.113.10")}/index.php/Home/Index/getApi?appid=ms&version=1.0.1")
            .get()
            .build()
        val config = httpClient?.newCall(requestApi)
        config?.enqueue(ApiInfoCallback(this))
        //Main page banner ad
        val bannerUnitId = getString(R.string.banner01)
        val bannerCallback = MainBannerCallback(this)
        val bannerView = PublisherAdView(AppApplication.getAppContext())
        bannerView.setAdSizes(NativeAdHelper.getAdSize())
        bannerView.setAdUnitId(bannerUnitId)
        bannerView.setAdListener(MainBannerAdListener(bannerCallback, bannerView))
        val bannerRequest = PublisherAdRequest.Builder().build()
        bannerView.loadAd(bannerRequest)
        //Load the app-open ad, unless one is already loaded
        val startAdManager = StartAdManager.getInstance()
        val onOpenAdLoaded = StartAdCallback(this)
        // One of two ad unit ids is picked with equal chance on each start.
        val openUnitId = startAdManager.application.getString(if (Random.nextBoolean()) R.string.start01 else R.string.start02)
        // A cached ad skips loading, and the callback runs synchronously before initViews returns.
        if (startAdManager.appOpenAd != null) {
            onOpenAdLoaded()
        } else {
            // The callback is wrapped in a Ref.ObjectRef and stored on the manager, and that same
            // stored load callback object is the one passed to AppOpenAd.load below.
            startAdManager.loadCallback = AppOpenLoadCallback(startAdManager, Ref.ObjectRef<(() -> Unit)?>().apply { element = onOpenAdLoaded })
            val openAdRequest = PublisherAdRequest.Builder().build()
            val context = startAdManager.application
            val loadCallback = startAdManager.loadCallback
            AppOpenAd.load(context, openUnitId, openAdRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
        }
    }

    /**
     * Shows the app-open ad when ads are enabled and one is ready, otherwise runs the follow-up at once.
     */
    fun loadAdThenStart() {
        val startAdManager = StartAdManager.getInstance()
        val callback = BannerReadyCallback(this)
        // Either switch at 0 in the current adConfig skips the ad; for example, showAd 1 with
        // adVideo 0 runs the follow-up straight away.
        if (AppApplication.getAppContext().adConfig.showAd == 0 || AppApplication.getAppContext().adConfig.adVideo == 0) {
            callback()
            return
        }
        // The ad is shown only when none is already showing and one is cached, and it is shown on
        // the manager's currentActivity rather than on this activity.
        if (!startAdManager.isShowing && startAdManager.appOpenAd != null) {
            val showCallback = AppOpenShowCallback(startAdManager, Ref.ObjectRef<(() -> Unit)?>().apply { element = callback })
            val ad = startAdManager.appOpenAd
            if (ad != null) {
                val activity = startAdManager.currentActivity
                try {
                    ad.show(activity, showCallback)
                } catch (e: RemoteException) {
                    Log.e("StartAd", "#007 Could not call remote method.", e)
                }
            }
        } else callback()
    }

    fun startMainIfReady() {
        // configLoaded is not checked; until all three flags are true the call does nothing, so it
        // can be repeated after each step.
        if (startAdDone && mainBannerLoaded && startAdLoaded) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }
}
