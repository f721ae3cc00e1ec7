/*
 * Runs the same category query as loadContentItem, but takes the category from the text argument
 * rather than the activity.
 */
package app.quote

import app.cache.DaoProvider
import com.veltazo.dao.ContentItemDao
import com.veltazo.quote.ContentItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPopular(activity: ContentItemActivity, text: String) {
    val dao = DaoProvider.contentItemDao
    val queryBuilder = dao.queryBuilder()
    queryBuilder.where(
            ContentItemDao.Properties.Category.eq(text)
    )
    val result = queryBuilder.list()
    // An empty result still reaches updateList, replacing whatever the activity showed.
    withContext(Dispatchers.Main) {
        activity.updateList(result)
    }
}
