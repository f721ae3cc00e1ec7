package app.quote

import app.cache.DaoProvider
import kotlinx.coroutines.CoroutineScope

class SaveCollectStateCoroutine(
    val scope: CoroutineScope,
    private val listener: CollectClickListener) {

    // Writes the item's current collected flag to the database.
    operator fun invoke() {
        // Saves whatever contentItem holds when this runs, not at click time.
        DaoProvider.contentItemDao.update(listener.activity.contentItem)
    }
}
