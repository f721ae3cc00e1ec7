package app.main

import android.util.Log
import com.veltazo.OpenActivity

class StartAdCallback(private val activity: OpenActivity) : () -> Unit {
    override fun invoke() {
        activity.adsEnabled = true
        // Only proceeds once ApiInfoCallback has set adLoaded. Otherwise that callback starts it
        // later.
        if (activity.adLoaded) {
            OpenActivity.loadAdThenStart(activity)
        }

        Log.e("loadAd ----> " ,"loadStartAd")
    }
}
