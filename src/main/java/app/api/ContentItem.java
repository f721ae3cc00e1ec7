/*
 * Entity of the CONTENT_ITEM table that also serves as a row of a multi-type list adapter.
 * ContentItemDao fills it through the five-argument constructor. The one-argument constructor
 * makes a row that has only an item type and no stored fields.
 */
package app.api;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One text of a category. A row of item type 1 holds no text: it is a native ad slot in the list.
 */
@Entity(nameInDb = "CONTENT_ITEM")
public class ContentItem implements MultiItemEntity {
    @Id
    private Long id;
    private String title;
    private String text;
    private String category;
    /**
     * Kept under the column FAVOURITE. setCollected changes only this object; ContentItemDao
     * writes the value as a NOT NULL integer when the entity is saved.
     */
    @Property(nameInDb = "FAVOURITE")
    private int collected;
    /**
     * Transient, so it is never stored or read. Every entity the DAO builds has item type 0, and
     * only the one-argument constructor sets another value.
     */
    @Transient
    private int itemType;

    public ContentItem(int itemType) {
        this.itemType = itemType;
    }

    public ContentItem(Long id, String title, String text, String category, int collected) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.category = category;
        this.collected = collected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCategory() {
        return category;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
