/*
 * Gives each session its own copies of the master's DAO configs and sets their identity scope to
 * the requested type. It then builds one DAO per entity and registers each DAO under its entity
 * class, so the session's generic entity calls reach the right table.
 */
package app.cache;

import com.veltazo.dao.ContentItemDao;
import com.veltazo.dao.MainItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import app.api.CategoryItem;
import app.api.ContentItem;

/**
 * Holds the DAOs of one session, in the form greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final ContentItemDao contentItemDao;
    private final MainItemDao mainItemDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set here belongs to this session alone
        // and the master's shared map stays unchanged. A DAO class that the master did not
        // register makes get return null, and the clone then throws.
        DaoConfig contentItemDaoConfig = daoConfigMap.get(ContentItemDao.class).clone();
        contentItemDaoConfig.initIdentityScope(type);
        DaoConfig mainItemDaoConfig = daoConfigMap.get(MainItemDao.class).clone();
        mainItemDaoConfig.initIdentityScope(type);

        contentItemDao = new ContentItemDao(contentItemDaoConfig, this);
        mainItemDao = new MainItemDao(mainItemDaoConfig, this);

        registerDao(ContentItem.class, contentItemDao);
        registerDao(CategoryItem.class, mainItemDao);
    }

    public ContentItemDao getContentItemDao() {
        return contentItemDao;
    }

    public MainItemDao getMainItemDao() {
        return mainItemDao;
    }
}
