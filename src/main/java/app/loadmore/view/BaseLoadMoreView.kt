/*
 * Switches a load-more footer between four child views, one per LoadMoreStatus, which subclasses
 * look up in the holder. setLoadMoreStatus shows only the view matching the given status and hides
 * the other three. Subclasses supply the four lookups and may override setLoadMoreStatus.
 */
package app.loadmore.view

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseLoadMoreView {
    abstract fun getLoadingView(holder: BaseViewHolder): View
    abstract fun getLoadCompleteView(holder: BaseViewHolder): View
    abstract fun getLoadEndView(holder: BaseViewHolder): View
    abstract fun getLoadFailView(holder: BaseViewHolder): View

    fun setViewVisible(view: View, visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden view keeps no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun setLoadMoreStatus(holder: BaseViewHolder, loadMoreStatus: LoadMoreStatus) {
        // Each branch sets all four views, so the result never depends on which view was shown
        // before; for Fail, only the fail view ends up VISIBLE.
        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), true)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.Loading -> {
                setViewVisible(getLoadingView(holder), true)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.Fail -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), true)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.End -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), true)
            }
        }
    }
}
