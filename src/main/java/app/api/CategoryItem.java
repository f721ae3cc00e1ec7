/*
 * Entity row of the category table that greenDAO maps to MAIN_ITEM. MainItemDao builds it through
 * the five-argument constructor in column order (id, title, name, count, categoryId) and writes
 * the new row id back through setId after an insert.
 */
package app.api;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A category of the main list: name is the category that ContentItem.category holds, count how
 * many items it has.
 */
@Entity(nameInDb = "MAIN_ITEM")
public class CategoryItem {
    @Id
    private Long id;
    private String title;
    private String name;
    /**
     * Stored as a NOT NULL integer column, so a row read back never leaves it unset; a missing
     * value reads as 0.
     */
    private int count;
    private int categoryId;

    public CategoryItem(Long id, String title, String name, int count, int categoryId) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.count = count;
        this.categoryId = categoryId;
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

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
