// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served here): a RecyclerView adapter over a
// data list, one layout per view type, rows bound through convert, row taps passed to a listener.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()
        private set

    var recyclerView: RecyclerView? = null
        private set

    private var onItemClickListener: OnItemClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    protected open fun getLayoutId(viewType: Int): Int = layoutResId

    /**
     * Counts data rows only; the library's count also covers headers, footers and the empty view.
     */
    override fun getItemCount(): Int = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        // Always a plain BaseViewHolder, cast unchecked; the library builds the VH subclass
        // itself.
        val holder = BaseViewHolder(view) as VH
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, it, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /** This stand-in has no empty view. */
    fun hasEmptyView(): Boolean = false

    /** Replaces the data with the list's items. */
    fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        notifyDataSetChanged()
    }
}
