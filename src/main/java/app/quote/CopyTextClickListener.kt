/*
 * Copies the current item's text from DetailsTextActivity to the system clipboard and shows a
 * short toast confirming the copy.
 */
package app.quote

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import com.drift.grab.R
import com.veltazo.quote.DetailsTextActivity

class CopyTextClickListener(private val activity: DetailsTextActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clipboard = activity.getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
        // The app name is only the clip's label; the copied content is the item's text.
        val clip = ClipData.newPlainText(activity.getString(R.string.app_name), activity.contentItem?.text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, activity.getString(R.string.details_text_copied), Toast.LENGTH_SHORT).show()
    }
}
