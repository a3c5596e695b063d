// Stand-in for the ad SDK's splash listener: every callback is a no-op that the caller may override.
package unnamed

open class SplashAdListener {
    open fun onAdShown() {}
    open fun onAdLoaded() {}
    open fun onAdFailed(msg: String?) {}
    open fun onAdClosed() {}
    open fun onAdError(error: AdError?) {}
}
