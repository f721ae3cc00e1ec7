/*
 * Tests the load-more footer module on a real adapter shown in a RecyclerView. module attaches the
 * list to a started activity so that posted work can run. It also logs every insert, remove and
 * change notification as a sign and a position, so each test can see what happened to the footer
 * row. loads counts onLoadMore calls, which the module posts to the main looper, so tests idle the
 * looper before counting them.
 */
package app.loadmore

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.loadmore.module.LoadMoreClickListener
import app.loadmore.module.LoadMoreModule
import app.loadmore.view.DefaultLoadMoreView
import app.loadmore.view.LoadMoreStatus
import com.chad.library.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadMoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private var loads = 0
    private val listener = object : OnLoadMoreListener {
        override fun onLoadMore() { loads++ }
    }

    private class Adapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(0, data.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: String) {}
    }

    /** A module on an adapter of [size] items in a shown RecyclerView, its notifications logged. */
    private fun module(size: Int) = LoadMoreModule().apply {
        // The items are the strings "0" to size-1. When the footer is shown it sits at position
        // size, so with 20 items it is at position 20.
        adapter = Adapter(List(size) { "$it" })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a View queues posts until it is attached to a window
        activity.setContentView(RecyclerView(activity).also { it.adapter = adapter })
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { events += "+$start" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "-$start" }
            override fun onItemRangeChanged(start: Int, count: Int) { events += "~$start" }
        })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun footerShownThenAutoLoadsNearTheEndThenRemoved() {
        val m = module(20)
        m.setOnLoadMoreListener(listener)
        // Setting a listener on a non-empty adapter inserts the footer at position 20 and leaves
        // the status at Complete.
        assertEquals(listOf("+20"), events)
        assertEquals(LoadMoreStatus.Complete, m.loadMoreStatus)
        m.loadMoreEnabled = true
        m.autoLoadMore = true
        m.preloadItemCount = 5
        // With 20 items and preloadItemCount 5, position 14 does not start a load. Position 15,
        // which is 20 - 5, is the first that does.
        m.checkLoadMore(14)
        assertEquals(LoadMoreStatus.Complete, m.loadMoreStatus)
        m.checkLoadMore(15)
        assertEquals(LoadMoreStatus.Loading, m.loadMoreStatus)
        assertEquals(0, loads) // posted, not run inside the bind
        idle()
        assertEquals(1, loads)
        // Reporting no more data removes the footer row at 20; it does not change it in place.
        m.setHasMore(false)
        assertEquals(listOf("+20", "-20"), events)
    }

    @Test
    fun noFooterWithoutListenerOrData() {
        // Neither call adds a footer: the first module has no listener, and the second has no
        // items.
        module(3).setHasMore(true)
        module(0).setOnLoadMoreListener(listener)
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun checkLoadMoreNeedsEnabledAutoLoadAndComplete() {
        val m = module(20)
        m.setOnLoadMoreListener(listener)
        m.autoLoadMore = true
        m.preloadItemCount = 5
        // Three checks are refused, each missing one condition: first load more is disabled, then
        // auto load is off, then the status is something other than Complete.
        m.checkLoadMore(19) // not enabled
        m.loadMoreEnabled = true
        m.autoLoadMore = false
        m.checkLoadMore(19)
        m.autoLoadMore = true
        m.loadMoreStatus = LoadMoreStatus.Fail
        m.checkLoadMore(19)
        // Idling shows that no load was posted, and the Fail status is left as it was.
        idle()
        assertEquals(0, loads)
        assertEquals(LoadMoreStatus.Fail, m.loadMoreStatus)
    }

    @Test
    fun tapOnFailOrCompleteFooterLoadsAndTapWhileLoadingDoesNothing() {
        val m = module(20)
        m.setOnLoadMoreListener(listener)
        val click = LoadMoreClickListener(m)
        val footer = View(context)
        for (status in listOf(LoadMoreStatus.Fail, LoadMoreStatus.Complete)) {
            events.clear()
            m.loadMoreStatus = status
            // The first tap starts a load and redraws the footer row at 20. The second tap comes
            // while the status is Loading and is ignored, so each pass adds one load and one
            // change.
            click.onClick(footer)
            assertEquals(LoadMoreStatus.Loading, m.loadMoreStatus)
            click.onClick(footer)
            idle()
            assertEquals(listOf("~20"), events) // the footer row changes; no row is added
        }
        // One load for each starting status, Fail and Complete, gives 2.
        assertEquals(2, loads)
    }

    @Test
    fun eachStatusShowsOnlyItsView() {
        // The layout comes from the app's resources, while the ids looked up in it are those of
        // the library R imported above.
        val holder = BaseViewHolder(LayoutInflater.from(context)
            .inflate(com.drift.grab.R.layout.brvah_quick_view_load_more, FrameLayout(context), false))
        val views = mapOf(
            LoadMoreStatus.Loading to R.id.load_more_loading_view,
            LoadMoreStatus.Complete to R.id.load_more_load_complete_view,
            LoadMoreStatus.End to R.id.load_more_load_end_view,
            LoadMoreStatus.Fail to R.id.load_more_load_fail_view)
        // The same holder is reused for every status, so each status must also hide the view that
        // the previous one showed.
        for (status in listOf(LoadMoreStatus.End, LoadMoreStatus.Fail, LoadMoreStatus.Loading, LoadMoreStatus.Complete)) {
            DefaultLoadMoreView().setLoadMoreStatus(holder, status)
            val shown = views.filterValues { holder.getView<View>(it).visibility == View.VISIBLE }.keys
            assertEquals(setOf(status), shown)
        }
    }
}
