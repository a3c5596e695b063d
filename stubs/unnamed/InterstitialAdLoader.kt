// Stand-in for the ad SDK's interstitial loader: no ad service is rebuilt, so an ad never loads;
// start() ends the request at once and calls its onClosed.
package unnamed

import android.app.Activity

object InterstitialAdLoader {
    fun load(activity: Activity, slot: String, onClosed: (() -> Unit)?, onLoaded: () -> Unit): InterstitialAd =
        InterstitialAd(onClosed)

    fun start(ad: InterstitialAd?) {
        ad?.onClosed?.invoke()
    }
}
