/*
 * Opens DetailsTextActivity for a tapped list row, passing only that row's content item id as an
 * extra.
 */
package app.quote

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.veltazo.quote.ContentItemActivity
import com.veltazo.quote.DetailsTextActivity

class ItemClickListener constructor(private val activity: ContentItemActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(activity, DetailsTextActivity::class.java)
        // Indexes the activity's adapter rather than the adapter argument.
        val contentItem = activity.adapter.data[position]
        // The receiving activity must read the same "CONTENT_ITEM_ID" key to find the item.
        intent.putExtra("CONTENT_ITEM_ID", contentItem.id)
        // Started from an activity context, so no new-task flag is needed.
        activity.startActivity(intent)
    }
}
