/*
 * Four footer states, each shown by its own BaseLoadMoreView child view.
 */
package app.loadmore.view

enum class LoadMoreStatus {
    Complete, Loading, Fail, End
}
