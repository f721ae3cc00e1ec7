package app.template

import android.graphics.Color

/**
 * How a TemplateView draws its native ad; the defaults give a light card with dark text.
 */
class TemplateStyles(
    val backgroundColor: Int = Color.rgb(0xF1, 0xF3, 0xF4),
    val textColor: Int = Color.rgb(0x20, 0x21, 0x24)
)
