// Stand-in for the ad SDK's interstitial ad: it never fills, so there is nothing to show or free.
package unnamed

import android.app.Activity

class InterstitialAd(val onClosed: (() -> Unit)?) {
    fun show(activity: Activity) {}

    fun destroy() {}
}
