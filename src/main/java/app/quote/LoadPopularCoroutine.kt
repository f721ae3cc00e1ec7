package app.quote

import app.cache.DaoProvider
import com.veltazo.dao.ContentItemDao
import com.veltazo.quote.ContentItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Like loadContentItem, except the category comes from text rather than the activity's
 * categoryText.
 */
internal suspend fun loadPopular(activity: ContentItemActivity, text: String) {
    val dao = DaoProvider.contentItemDao
    val queryBuilder = QueryBuilder(dao)
    queryBuilder.c(
            ContentItemDao.Properties.Category.a(text)
    )
    val result = queryBuilder.b()
    withContext(Dispatchers.Main) {
        val adapter = activity.adapter
        adapter.s(result)
        activity.loadNativeAds()
    }
}
