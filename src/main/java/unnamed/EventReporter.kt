/*
 * Sends an analytics event with value, adding extra only when it is not null, since putOpt skips
 * nulls.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object EventReporter {
    fun report(eventId: String, value: String, extra: String? = null) {
        SensorsDataAPI.sharedInstance().track(eventId, JSONObject().put("value", value).putOpt("extra", extra))
    }
}
