/*
 * Tracks the activity lifecycle for the app open ad flow. It holds state shared with the load and
 * show callbacks: the current ad and whether it is showing. It also remembers the last created
 * OpenActivity and finishes it once MainActivity starts.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.veltazo.AppApplication
import com.veltazo.OpenActivity
import com.veltazo.quote.MainActivity
import com.google.android.gms.ads.appopen.AppOpenAd

class StartAdManager(val application: AppApplication) :
    Application.ActivityLifecycleCallbacks {

    companion object {
        private val lazyInstance by lazy { StartAdManager(AppApplication.getAppContext()) }

        fun getInstance() = lazyInstance
    }

    var currentActivity: Activity? = null

    var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null

    var appOpenAd: AppOpenAd? = null

    var isShowing = false

    /**
     * Set only when an OpenActivity is created; a later OpenActivity replaces it.
     */
    private var openActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is OpenActivity) openActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        // Holds the most recently started activity.
        currentActivity = activity

        if (activity is MainActivity) openActivity?.finish()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
