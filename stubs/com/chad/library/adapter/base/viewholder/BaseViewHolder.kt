// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served here): a row's views, looked up by id.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun <T : View> getView(viewId: Int): T =
        itemView.findViewById(viewId) ?: throw IllegalStateException("No view found with id $viewId")

    fun setText(viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }
}
