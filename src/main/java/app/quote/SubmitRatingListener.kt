/*
 * Handles the rating dialog's submit tap: it saves the chosen star count, then either shows a
 * thank-you toast or opens the app's store listing through a market link. The dialog is dismissed
 * in both cases unless opening the store fails.
 */
package app.quote

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.drift.grab.R
import app.cache.LogUtils

class SubmitRatingListener(private val dialog: RatingDialog): View.OnClickListener {

    override fun onClick(v: View?) {
        // Saved before branching, so the dialog shows this value the next time it opens.
        LogUtils.saveInt("STAR_KEY",dialog.rating)
        // Three stars or fewer are only acknowledged; higher ratings open the store listing.
        if (dialog.rating <= 3) {
            Toast.makeText(dialog.context, dialog.context.getString(R.string.submit_star), Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        } else {
            try {
                val uri = Uri.parse("market://details?id=" + dialog.context.packageName)
                val intent = Intent(Intent.ACTION_VIEW,uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                dialog.context.startActivity(intent)
                dialog.dismiss()
            } catch ( e:Exception) {
                e.printStackTrace()
            }

        }
    }
}
