package app.main

import android.util.Log
import com.veltazo.OpenActivity

class MainBannerCallback(private val activity: OpenActivity) : () -> Unit {
    override fun invoke() {
        // Set the flag first, so startMainIfReady sees this result.
        activity.mainBannerLoaded = true
        activity.startMainIfReady()
        Log.e("loadAd ----> " ,"loadMainBannerAd")
    }
}
