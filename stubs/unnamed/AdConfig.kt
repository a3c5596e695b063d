// Stand-in for the ad SDK's switch: ads are on; the stand-in ads above never fill.
package unnamed

object AdConfig {
    fun isEnabled(): Boolean = true
}
