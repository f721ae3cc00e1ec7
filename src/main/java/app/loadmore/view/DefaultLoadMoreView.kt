/*
 * Supplies the four footer views by resource id from the library's R class, for holders inflated
 * from a layout that contains those ids.
 */
package app.loadmore.view

import android.view.View
import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DefaultLoadMoreView : BaseLoadMoreView() {
    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_loading_view)

    override fun getLoadCompleteView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_fail_view)
}
