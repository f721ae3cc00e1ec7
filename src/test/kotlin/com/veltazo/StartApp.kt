/*
 * Finds the launcher activity through the package manager, not by naming a class, so it follows
 * the manifest. The next started intent then names the main screen. The server is stopped in
 * finally, even when a wait times out.
 */
package com.veltazo

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drift.grab.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: the README's start command. Starts the app in its host as a device would (the
 * manifest's application, then its launcher activity), with the API server stand-in on this
 * machine, runs the main looper until the main screen opens and prints what it lists.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * The casts from Class<*> to Class<Activity> are unchecked; both class names come from intents
     * that start activities.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun run() {
        val server = startApiServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val launcher = Class.forName(launch.component!!.className) as Class<Activity>
            Robolectric.buildActivity(launcher, launch).setup()
            val intent = runUntil { shadowOf(app).nextStartedActivity }
            val main = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            val list = main.findViewById<RecyclerView>(R.id.recyclerView)
            // Waits for the list's first laid-out child, and only the rows attached at that moment
            // are printed.
            runUntil { list.takeIf { it.childCount > 0 } }
            println("${main.javaClass.simpleName}: ${main.findViewById<TextView>(R.id.tvAppName).text}")
            // Each child is cast to TextView, so a row of any other view type throws here.
            for (i in 0 until list.childCount) println("  ${(list.getChildAt(i) as TextView).text}")
        } finally {
            server.stop()
        }
    }
}
