package app.main

import android.util.Log
import com.veltazo.OpenActivity

class StartAdCallback(private val activity: OpenActivity) : () -> Unit {
    override fun invoke() {
        activity.startAdLoaded = true
        // Only proceeds once ApiInfoCallback has set configLoaded. Otherwise that callback starts it
        // later.
        if (activity.configLoaded) {
            activity.loadAdThenStart()
        }

        Log.e("loadAd ----> " ,"loadStartAd")
    }
}
