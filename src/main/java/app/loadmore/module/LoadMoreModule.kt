/*
 * Drives a load-more footer for a BaseQuickAdapter: it keeps a LoadMoreStatus, decides from each
 * bound position whether to fire the listener, and tells the adapter when the footer row appears,
 * changes or goes. setHasMore compares canLoadMore before and after the flag changes to choose an
 * insert or a remove notification, and setting a listener turns hasMore on. adapter must be
 * assigned before any method that reads it runs, or the lateinit access throws.
 */
package app.loadmore.module

import app.loadmore.view.BaseLoadMoreView
import app.loadmore.view.LoadMoreStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener

open class LoadMoreModule {
    lateinit var adapter: BaseQuickAdapter<*, *>
    var loadMoreStatus: LoadMoreStatus? = null
    var isLoadMoreRequested = false
    var loadMoreEnabled = false
    var autoLoadMore = false
    var preloadItemCount = 0
    var loadMoreView: BaseLoadMoreView? = null
    var loadMoreListener: OnLoadMoreListener? = null

    var hasMore: Boolean = false
        private set

    val footerCount: Int
        get() = if (adapter.hasEmptyView()) {
            -1
        } else {
            // The footer row sits right after the data, so with 5 items its position is 5.
            adapter.data.size
        }

    /**
     * Fires triggerLoadMore only when loading is enabled and possible, the position is near the
     * end, the status is Complete and autoLoadMore is set.
     */
    fun checkLoadMore(position: Int) {
        if (!loadMoreEnabled) {
            return
        }
        if (!canLoadMore()) {
            return
        }
        // With itemCount 20 and preloadItemCount 3, positions 17 and up pass, and lower ones
        // return.
        if (position < adapter.itemCount - preloadItemCount) {
            return
        }

        // Check loadMoreStatus
        val loadMoreStatus = this.loadMoreStatus
        if (loadMoreStatus != LoadMoreStatus.Complete) {
            return
        }
        if (loadMoreStatus == LoadMoreStatus.Loading) {
            return
        }
        if (!autoLoadMore) {
            return
        }
        triggerLoadMore()
    }

    fun canLoadMore(): Boolean {
        // True only with a listener, hasMore set and at least one data item.
        return (loadMoreListener != null) && (hasMore) && adapter.data.isNotEmpty()
    }

    fun triggerLoadMore() {
        // Loading is set before the listener runs, so checkLoadMore and showLoadingView do not
        // fire it again meanwhile; with an attached RecyclerView the call is posted to its queue
        // rather than run inside this call.
        loadMoreStatus = LoadMoreStatus.Loading
        val recyclerView = adapter.recyclerView
        if (recyclerView != null) {
            recyclerView.post {
                loadMoreListener?.onLoadMore()
            }
        } else {
            loadMoreListener?.onLoadMore()
        }
    }

    fun showLoadingView() {
        val status = loadMoreStatus
        // Does nothing while already Loading; otherwise it refreshes the footer row and starts a
        // load.
        if (status == LoadMoreStatus.Loading) {
            return
        }
        loadMoreStatus = LoadMoreStatus.Loading
        val position = footerCount
        adapter.notifyItemChanged(position)
        triggerLoadMore()
    }

    open fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
        setHasMore(true)
    }

    fun setHasMore(hasMore: Boolean) {
        // Example: with no listener yet and non-empty data, setOnLoadMoreListener passes true, so
        // before is false and after is true, the status becomes Complete and the footer is
        // inserted.
        val hasLoadMoreView = canLoadMore()
        this.hasMore = hasMore

        val newLoadMoreView = canLoadMore()
        if (hasLoadMoreView) {
            if (!newLoadMoreView) {
                adapter.notifyItemRemoved(footerCount)
            }
        } else {
            if (newLoadMoreView) {
                loadMoreStatus = LoadMoreStatus.Complete
                adapter.notifyItemInserted(footerCount)
            }
        }
    }
}
