/*
 * Queries favourite content items from the local database on the caller's dispatcher, then
 * switches to the main dispatcher to give the list to the activity.
 */
package app.quote

import app.cache.DaoProvider
import com.veltazo.dao.ContentItemDao
import com.veltazo.quote.ContentItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.WhereCondition

internal suspend fun loadCollected(activity: ContentItemActivity) {
    val dao = DaoProvider.contentItemDao
    val queryBuilder = dao.queryBuilder()
    val property = ContentItemDao.Properties.Favourite
    // Only items whose favourite value is greater than zero
    queryBuilder.where(
            WhereCondition.PropertyCondition(property, ">?", 0)
    )
    // list() runs the query synchronously on whatever thread the caller used.
    val result = queryBuilder.list()
    // The list reaches updateList on the main thread, even when it is empty.
    withContext(Dispatchers.Main) {
        activity.updateList(result)
    }
}
