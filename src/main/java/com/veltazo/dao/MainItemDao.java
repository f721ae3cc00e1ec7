/*
 * Maps CategoryItem to the MAIN_ITEM table for greenDAO. The static methods create and drop the
 * table. bindValues writes an entity's five fields into a statement by position, and readEntity
 * reads them back in the same order. The Properties ordinals, the column list in createTable and
 * both of these methods must stay aligned. A category found by name here is the value that
 * ContentItem rows hold in their CATEGORY column.
 */
package com.veltazo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.api.CategoryItem;
import app.cache.DaoSession;

/**
 * DAO for table "MAIN_ITEM" (the categories), in the form greenDAO generates.
 */
public class MainItemDao extends AbstractDao<CategoryItem, Long> {

    public static final String TABLENAME = "MAIN_ITEM";

    /**
     * Properties of entity CategoryItem.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the INTEGER PRIMARY KEY, so a row inserted with a null id gets a rowid from
         * SQLite.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property CategoryId = new Property(4, int.class, "categoryId", false, "CATEGORY_ID");
    }

    public MainItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // COUNT and CATEGORY_ID are NOT NULL, which matches their int fields; TITLE and NAME may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"COUNT\" INTEGER NOT NULL ," +
                "\"CATEGORY_ID\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryItem entity) {
        // Clears the bindings before binding, because a reused statement would otherwise keep the
        // previous entity's title or name when this entity's is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Both ints are always bound at positions 4 and 5, which are column ordinals 3 and 4,
        // since bind indexes start at 1.
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getCategoryId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CategoryItem readEntity(Cursor cursor, int offset) {
        // Reads from offset onwards. With offset 0, a row (7, NULL, "x", 12, 3) becomes id 7,
        // title null, name "x", count 12 and categoryId 3.
        return new CategoryItem(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, CategoryItem entity, int offset) {
        // Refilling an existing object is not supported, so greenDAO refresh on a CategoryItem
        // throws.
        throw new UnsupportedOperationException("CategoryItem is read whole");
    }

    @Override
    protected final Long updateKeyAfterInsert(CategoryItem entity, long rowId) {
        // Writes SQLite's rowid back, so this object can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CategoryItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
