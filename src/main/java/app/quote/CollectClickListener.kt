/*
 * Toggles whether the open item in DetailsTextActivity is collected. The icon, label and the
 * item's collected flag change at once in memory, then SaveCollectStateCoroutine writes the item
 * on a background dispatcher. When the activity has no contentItem, a tap does nothing.
 */
package app.quote

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drift.grab.R
import com.veltazo.quote.DetailsTextActivity
import com.drift.grab.R.id
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectClickListener(val activity: DetailsTextActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.contentItem?.let {
            // Any value above zero counts as collected, so a tap clears it to 0; otherwise it sets
            // 1.
            if (it.collected > 0) {
                activity.findViewById<ImageView>(id.ivCollect).setImageResource(R.mipmap.ic_collect)
                activity.findViewById<TextView>(id.tvCollect).text = activity.getString(R.string.details_collect)
                activity.contentItem?.collected = 0
            } else {
                activity.findViewById<ImageView>(id.ivCollect).setImageResource(R.mipmap.ic_collected)
                activity.findViewById<TextView>(id.tvCollect).text = activity.getString(R.string.details_collected)
                activity.contentItem?.collected = 1
            }
            // The write runs on Dispatchers.Default, after the flag has already changed in memory.
            activity.lifecycleScope.launch(Dispatchers.Default) {
                SaveCollectStateCoroutine(this, this@CollectClickListener).invoke()
            }
        }
    }
}
