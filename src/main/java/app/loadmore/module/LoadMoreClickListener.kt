/*
 * On click, restarts loading through LoadMoreModule.showLoadingView when the status is Fail or
 * Complete; any other status, null included, leaves the click ignored.
 */
package app.loadmore.module

import android.view.View
import app.loadmore.view.LoadMoreStatus

class LoadMoreClickListener(private val loadMoreModule: LoadMoreModule) : View.OnClickListener {
    override fun onClick(v: View) {
        val status = loadMoreModule.loadMoreStatus
        if (status == LoadMoreStatus.Fail) {
            loadMoreModule.showLoadingView()
        } else if (status == LoadMoreStatus.Complete) {
            loadMoreModule.showLoadingView()
        }
    }
}
