/*
 * Watches MainActivity's navigation drawer and marks the llCategory row as selected each time the
 * drawer finishes closing; slide, open and state-change events are ignored.
 */
package app.quote

import android.view.View
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.veltazo.quote.MainActivity
import com.drift.grab.R.id

class DrawerStateListener(private val activity: MainActivity): DrawerLayout.DrawerListener {

    override fun onDrawerClosed(drawerView: View) {
        // Runs once the drawer is fully closed, not while it slides.
        activity.findViewById<LinearLayout>(id.llCategory).setSelected(true)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerOpened(drawerView: View) {

    }

    override fun onDrawerStateChanged(newState: Int) {

    }
}
