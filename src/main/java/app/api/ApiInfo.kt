/*
 * Carries ad switches and ad identifier lists read from JSON by Gson, each field mapped to the
 * snake_case key in its annotation.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class ApiInfo(
    @SerializedName("show_ad") var showAd: Int = 0,
    @SerializedName("ad_video") var adVideo: Int = 0,
    @SerializedName("ad_banner") var adBanner: Int = 0,
    @SerializedName("ad_interstitial") var adInterstitial: Int = 0,
    @SerializedName("ad_native") var adNative: Int = 0,
    @SerializedName("native") var natives: List<String> = ArrayList(),
    @SerializedName("banner") var banners: List<String> = ArrayList(),
    @SerializedName("user_ip") var userIP: String = ""
) : Serializable {
}
