package app.quote

import com.veltazo.quote.MainActivity
import kotlinx.coroutines.CoroutineScope

class LoadItemDataCoroutine(val scope: CoroutineScope,private val activity: MainActivity) {

    // Shows the categories sorted by count, largest first.
    operator fun invoke() {
        val items = activity.queryMainItems()
        // Lists of zero or one item are already in order, so sorting is skipped.
        if (items.size > 1) {
            items.sortWith(ItemComparator())
        }
        activity.adapter.s(items)
    }
}
