/*
 * Passes an event name and prebuilt JSON properties straight to SensorsDataAPI.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object EventTracker {
    fun track(eventName: String, pairs: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, pairs)
    }
}
