// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served here): asked for the next page.
package com.chad.library.adapter.base.listener

interface OnLoadMoreListener {
    fun onLoadMore()
}
