/*
 * Loads items whose category equals the activity's categoryText, then passes them to updateList on
 * the main dispatcher.
 */
package app.quote

import app.api.ContentItem
import app.cache.DaoProvider
import com.veltazo.dao.ContentItemDao
import com.veltazo.quote.ContentItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadContentItem(activity: ContentItemActivity) {
    val dao = DaoProvider.contentItemDao
    val queryBuilder = dao.queryBuilder()
    val property = ContentItemDao.Properties.Category
    // categoryText is read once here, so changes made after this call do not affect the result.
    queryBuilder.where(property.eq(activity.categoryText))
    val result: List<ContentItem> = queryBuilder.list()
    withContext(Dispatchers.Main) {
        activity.updateList(result)
    }
}
