/*
 * Orders CategoryItems by count, largest first, by passing b before a to compareValues.
 */
package app.quote

import app.api.CategoryItem

class ItemComparator: Comparator<CategoryItem> {

    override fun compare(a: CategoryItem, b: CategoryItem): Int {
        return compareValues(b.count,a.count)
    }
}
