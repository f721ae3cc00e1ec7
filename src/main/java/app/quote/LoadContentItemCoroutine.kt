package app.quote

import app.api.ContentItem
import app.cache.DaoProvider
import com.veltazo.dao.ContentItemDao
import com.veltazo.quote.ContentItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.QueryBuilder

internal suspend fun loadContentItem(activity: ContentItemActivity) {
    val dao = DaoProvider.contentItemDao
    val queryBuilder = QueryBuilder(dao)
    val property = ContentItemDao.Properties.Category
    // Filters on the activity's current categoryText, read once at query time.
    queryBuilder.c(property.a(activity.categoryText))
    val result: List<ContentItem> = queryBuilder.b()
    withContext(Dispatchers.Main) {
        val adapter = activity.adapter
        adapter.s(result)
        // Native ads are requested only after the adapter already holds the result.
        activity.loadNativeAds()
    }
}
