/*
 * Queries MainActivity's category items in the caller's context, sorts them with ItemComparator,
 * then switches to the main dispatcher to hand the list to the adapter.
 */
package app.quote

import com.veltazo.quote.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadItemDataCoroutine(val scope: CoroutineScope,private val activity: MainActivity) {

    // Shows the categories sorted by count, largest first.
    suspend operator fun invoke() {
        val items = activity.queryMainItems()
        // Lists of zero or one item skip the sort.
        if (items.size > 1) {
            items.sortWith(ItemComparator())
        }
        // setList updates views, so it runs on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            activity.adapter.setList(items)
        }
    }
}
