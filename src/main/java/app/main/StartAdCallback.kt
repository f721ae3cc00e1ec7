package app.main

import android.util.Log
import com.veltazo.OpenActivity

class StartAdCallback(private val activity: OpenActivity) : () -> Unit {
    override fun invoke() {
        activity.bannerLoaded = true
        // Only proceeds once ApiInfoCallback has set adLoaded. Otherwise that callback starts it
        // later.
        if (activity.adLoaded) {
            activity.loadAdThenStart()
        }

        Log.e("loadAd ----> " ,"loadStartAd")
    }
}
