/*
 * Declares one read-only item count for implementers to expose.
 */
package app.loadmore.count

interface ItemCounter {
    val itemCount: Int
}
