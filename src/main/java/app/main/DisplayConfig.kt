/*
 * Shared screen width and density, both zero until something assigns them.
 */
package app.main

object DisplayConfig {
    var screenWidth: Int = 0
    var density: Float = 0f
}
