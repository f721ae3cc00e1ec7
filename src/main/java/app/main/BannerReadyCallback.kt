/*
 * Flags the start ad as done, then asks OpenActivity to try starting main.
 */
package app.main

import com.veltazo.OpenActivity

class BannerReadyCallback(private val activity: OpenActivity) : () -> Unit {
    override fun invoke() {
        activity.startAdDone = true
        activity.startMainIfReady()
    }
}
