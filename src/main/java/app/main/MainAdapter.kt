/*
 * Binds ContentItem rows of two types: type 0 sets a title, and type 1 fills a TemplateView with a
 * native ad taken from NativeAdHelper. A TemplateView already flagged by addNativeAd is skipped on
 * rebind, so a recycled holder keeps its ad instead of taking a new one. When pollNativeAd returns
 * null, the view is left as it was.
 */
package app.main

import android.view.View
import app.ads.NativeAdHelper
import app.api.ContentItem
import app.template.TemplateStyles
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drift.grab.R
import com.veltazo.template.TemplateView
import com.google.android.gms.ads.formats.UnifiedNativeAd

class MainAdapter(data: MutableList<ContentItem>) : BaseMultiItemQuickAdapter<ContentItem, BaseViewHolder>(data) {
    /**
     * Every ad placed into a view, in the order they were used.
     */
    val nativeAds = mutableListOf<UnifiedNativeAd>()

    init {
        addItemType(0, R.layout.layout_main_content_item)
        addItemType(1, R.layout.layout_template_native)
    }

    override fun convert(holder: BaseViewHolder, item: ContentItem) {
        when (item.itemType) {
            0 -> {
                holder.setText(R.id.textTitle, item.title)
            }
            1 -> {
                val view = holder.getView<TemplateView>(R.id.tvNative)
                if (view.addNativeAd)
                    return

                val nativeAd = NativeAdHelper.pollNativeAd()

                if (nativeAd != null) {
                    view.setAddNativeAd(true)
                    view.visibility = View.VISIBLE
                    nativeAds.add(nativeAd)
                    view.setStyles(TemplateStyles())
                    view.setNativeAd(nativeAd)
                }
            }
        }
    }
}
