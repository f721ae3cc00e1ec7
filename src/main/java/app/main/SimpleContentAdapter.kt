/*
 * Binds each CategoryItem to the content-item layout by setting its title text, using one view
 * type.
 */
package app.main

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.api.CategoryItem
import com.drift.grab.R
import com.chad.library.adapter.base.BaseQuickAdapter

class SimpleContentAdapter(data: MutableList<CategoryItem>): BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.layout_main_content_item, data) {

    override fun convert(holder: BaseViewHolder, item: CategoryItem) {
        holder.setText(R.id.textTitle, item.title)
    }
}
