// Stand-in for the ad SDK's splash ad: no ad service is rebuilt, so load() always answers "no ad"
// (onAdFailed) on the main looper; show and destroy have nothing to show or free.
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.qwd.dq.base.common.ad.LGAdRequest

class SplashAd(
    activity: Activity,
    request: LGAdRequest,
    container: ViewGroup?,
    private val listener: SplashAdListener,
) {
    fun load() {
        Handler(Looper.getMainLooper()).post { listener.onAdFailed("no ad") }
    }

    fun show(activity: Activity) {}

    fun destroy() {}
}
