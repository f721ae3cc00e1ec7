/*
 * Shows a star-rating dialog. onCreate sizes the window, restores the last saved star count under
 * "STAR_KEY" into the RatingBar, and wires RatingChangeListener to keep rating in step with the
 * bar and SubmitRatingListener to act on the submit tap.
 */
package app.quote

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.RatingBar
import android.widget.TextView
import com.drift.grab.R
import app.main.DisplayConfig
import com.drift.grab.R.id
import app.cache.LogUtils

class RatingDialog(context: Context) :AlertDialog(context,R.style.RatingDialogTheme){

    /**
     * Whole stars: written by RatingChangeListener and read by SubmitRatingListener.
     */
    var rating = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_rating)
        window?.attributes?.apply {
            // Width is 85% of DisplayConfig.screenWidth, e.g. 1080 gives 918.
            width = (DisplayConfig.screenWidth * 0.85).toInt()
        }
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // Attached before the saved value is set below, so that assignment also passes through the
        // listener.
        findViewById<RatingBar>(id.rbStar).onRatingBarChangeListener = RatingChangeListener(this)
        rating = LogUtils.getInt("STAR_KEY")
        findViewById<RatingBar>(id.rbStar).rating = rating.toFloat()
        findViewById<TextView>(id.tvSubmit).setOnClickListener(SubmitRatingListener(this))
    }
}
