package com.veltazo

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.DisplayMetrics
import android.view.WindowManager
import app.main.DisplayConfig
import app.ads.StartAdManager
import app.api.ApiInfo
import java.io.File

class AppApplication : Application(){
    var adConfig: ApiInfo = ApiInfo()
    companion object {
        private lateinit var instance: AppApplication
        @JvmStatic
        fun getAppContext(): AppApplication {
            return instance
        }
    }
    override fun onCreate() {
        super.onCreate()
        // Set before anything else so later code can call getAppContext(); calling it before this
        // throws, since instance is lateinit.
        instance = this
        // Registered in Application.onCreate so the manager sees every activity from the first one
        // on.
        registerActivityLifecycleCallbacks(StartAdManager.getInstance())
        prefs = getSharedPreferences(
            "Moods_Sharing",
            Context.MODE_PRIVATE
        )

        val dm = DisplayMetrics()
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        DisplayConfig.screenWidth = dm.widthPixels
        // density is the dp scale, e.g. 1080 px wide at 2.75 is about 393 dp.
        DisplayConfig.density = dm.density
        // The folder DaoProvider's helper opens "database.db" in (/data/data/<package>/databases
        // on a device).
        val dbFilePath = getDatabasePath("database.db").parent
        val dir = File(dbFilePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Copy the bundled database on first start
        val file = File(dir, "database.db")
        try {
            // Copies only when no file exists, so an existing database is never overwritten. Any
            // exception is printed, a partial copy is removed so the next start copies again, and
            // startup continues.
            if (!file.exists()) {
                val `is` = resources.assets.open("mad/database.db")
                val bytes = `is`.use { it.readBytes() }
                file.writeBytes(bytes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        }
    }
    lateinit var prefs: SharedPreferences
}
