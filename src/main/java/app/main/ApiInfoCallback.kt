package app.main

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.api.ApiInfo
import com.google.gson.Gson
import com.veltazo.AppApplication
import com.veltazo.OpenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ApiInfoCallback(private val activity: OpenActivity) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("onFailure ----> " , call.toString() + " + " + e.message)
        // Failure goes on as an answer does, and the config stays as it was.
        onConfigLoaded()
    }

    override fun onResponse(call: Call, response: Response) {

        val jsonStr = response.body?.string() ?: ""
        // An empty body sets nothing, and configLoaded stays as it was.
        if (jsonStr.isNotEmpty()) {
            Log.e("json ----> " , jsonStr)
            try {
                val info = Gson().fromJson(jsonStr, ApiInfo::class.java)
                AppApplication.getAppContext().adConfig = info
            } catch (e: Exception) {
                e.printStackTrace()
            }
            onConfigLoaded()

        }
    }

    /**
     * Sets configLoaded, so a later StartAdCallback can go on to loadAdThenStart, and goes on
     * itself when the app-open ad has already answered.
     */
    private fun onConfigLoaded() {
        activity.configLoaded = true

        activity.lifecycleScope.launch {
            Log.e("loadAd ----> " , "loadManager")
            // OkHttp delivers this callback off the main thread, so the startAdLoaded check and
            // the start run on Main.
            withContext(Dispatchers.Main) {
                if (activity.startAdLoaded) {
                    activity.loadAdThenStart()
                }
            }
        }
    }
}
