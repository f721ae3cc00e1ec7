/*
 * Reads and writes ints in the application's shared preferences. saveInt uses apply, so a later
 * getInt sees the value at once while the disk write happens in the background.
 */
package app.cache

import com.veltazo.AppApplication

/**
 * Int values kept in the app's "Moods_Sharing" preferences; a key never saved reads as 0.
 */
object LogUtils {
    fun getInt(key: String): Int = AppApplication.getAppContext().prefs.getInt(key, 0)

    fun saveInt(key: String, value: Int) = AppApplication.getAppContext().prefs.edit().putInt(key, value).apply()
}
