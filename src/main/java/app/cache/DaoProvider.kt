/*
 * Opens the greenDAO database file once, on first use, and builds every DAO session from that
 * single master.
 */
package app.cache

import com.veltazo.AppApplication
import com.veltazo.dao.ContentItemDao
import org.greenrobot.greendao.database.StandardDatabase

object DaoProvider {
    /**
     * lazy is synchronized by default, so concurrent first reads still create one helper and one
     * master.
     */
    private val databaseLazy = lazy {
        val helper = DaoMaster.DevOpenHelper(AppApplication.getAppContext(),
                "database.db", null)
        val database = helper.writableDatabase
        DaoMaster(StandardDatabase(database))
    }

    @JvmStatic
    val session: DaoSession
        get() {
            val daoMaster = databaseLazy.value
            // Each read returns a new session, so every contentItemDao read gets a DAO with its
            // own identity scope.
            return daoMaster.newSession()
        }

    @JvmStatic
    val contentItemDao: ContentItemDao
        get() = session.contentItemDao
}
