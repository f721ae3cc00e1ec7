/*
 * Spaces list items with a fixed gap of 18 density-independent pixels and paints a drawable into
 * each gap. getItemOffsets reserves the gap under every item but the last, and onDraw fills the
 * same strip for the visible children. The gap height reads DisplayConfig.density, so that value
 * must be set before this is built.
 */
package app.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drift.grab.R

/**
 * This [RecyclerView.ItemDecoration] adds a transparent gap below every item
 * except the last one.
 */
class MainItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    companion object {
        val ATTRIBUTES = intArrayOf(android.R.attr.listDivider)
    }
    private var divider: Drawable?
    private var dividerHeight: Int

    init {
        // The system provided drawable defines the horizontal divider.
        val a = context.obtainStyledAttributes(ATTRIBUTES)
        divider = a.getDrawable(0)
        a.recycle()
        // Rounds to the nearest pixel: density 2.75 gives 49.5 + 0.5, which becomes 50.
        dividerHeight = ((DisplayConfig.density * 18.0f) + 0.5f).toInt()
        divider = ColorDrawable(ContextCompat.getColor(context, R.color.transparent))
    }

    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView
    ) {
        // The adapter must be attached, or the !! throws.
        parent.adapter!!.apply {
            if (position == itemCount - 1)
                outRect.set(0, 0, 0, 0)
            else
                outRect.set(0, 0, 0, dividerHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val offset = parent.paddingLeft
        val rightOffset = parent.width - parent.paddingRight

        // Walks all children but the last, and with fewer than two children the range is empty and
        // nothing is drawn; a child at the final adapter position is skipped too, matching
        // getItemOffsets.
        for (i in 0..parent.childCount - 2) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildViewHolder(child)?.layoutPosition ?: -1
            if (pos == parent.layoutManager!!.itemCount - 1)
                continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts below the child's bottom margin and spans the width inside the
            // padding.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerHeight
            divider?.let {
                it.setBounds(offset, top, rightOffset, bottom)
                it.draw(c)
            }
        }
    }
}
