/*
 * A frame with one padded TextView that shows the headline of the native ad it is given. The ad
 * object is kept so that its holder can read it back. The addNativeAd flag is only stored here,
 * for callers to set and query.
 */
package com.veltazo.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.template.TemplateStyles;

/**
 * Shows a native ad's headline. addNativeAd tells that a list row's view already holds its ad.
 */
public class TemplateView extends FrameLayout {
    private final TextView headlineView;
    private UnifiedNativeAd nativeAd;
    private boolean addNativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        // Converts 16 density-independent pixels to physical pixels. On a density 2.0 screen the
        // padding is 32 px, and the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        headlineView.setPadding(padding, padding, padding, padding);
        addView(headlineView);
    }

    public void setStyles(TemplateStyles styles) {
        setBackgroundColor(styles.getBackgroundColor());
        headlineView.setTextColor(styles.getTextColor());
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // The headline is read at once, so nativeAd must not be null.
        headlineView.setText(nativeAd.getHeadline());
    }

    public boolean getAddNativeAd() {
        return addNativeAd;
    }

    public void setAddNativeAd(boolean addNativeAd) {
        this.addNativeAd = addNativeAd;
    }
}
