/*
 * Maps ContentItem to the CONTENT_ITEM table for greenDAO. createTable and dropTable hold the DDL
 * that DaoMaster runs. bindValues writes an entity's fields into a statement by column position,
 * and readEntity builds an entity from a cursor row in the same order. All of these follow the
 * Properties ordinals 0 to 4, so adding or moving a column means changing each of them together.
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

import app.api.ContentItem;
import app.cache.DaoSession;

/**
 * DAO for table "CONTENT_ITEM", in the form greenDAO generates.
 */
public class ContentItemDao extends AbstractDao<ContentItem, Long> {

    public static final String TABLENAME = "CONTENT_ITEM";

    /**
     * Properties of entity ContentItem. Favourite is the column of ContentItem.collected.
     */
    public static class Properties {
        /**
         * _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns one when the id
         * is left unbound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Favourite = new Property(4, int.class, "collected", false, "FAVOURITE");
    }

    public ContentItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as it is, even if its columns differ
        // from these.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT," +
                "\"TEXT\" TEXT," +
                "\"CATEGORY\" TEXT," +
                "\"FAVOURITE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentItem entity) {
        // greenDAO reuses compiled statements. Clearing first means a null field skipped below
        // binds as SQL NULL and not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
        // Always bound because FAVOURITE is NOT NULL. Bind indexes are one-based, so index 5 is
        // column ordinal 4.
        stmt.bindLong(5, entity.getCollected());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContentItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. At offset 0, for example,
        // _id, TITLE, TEXT, CATEGORY and FAVOURITE are read from columns 0 to 4, and each NULL
        // text becomes a null field.
        return new ContentItem(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, ContentItem entity, int offset) {
        // Reading into an existing object is refused, so any greenDAO path that reloads an entity
        // in place, such as refresh, throws here.
        throw new UnsupportedOperationException("ContentItem is read whole");
    }

    @Override
    protected final Long updateKeyAfterInsert(ContentItem entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Storing it lets later updates and deletes
        // of this same object find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContentItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ContentItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
