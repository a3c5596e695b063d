/*
 * Builds a one-property JSONObject to pass to the event trackers.
 */
package unnamed

import org.json.JSONObject

object PropertyPair {
    fun of(key: String, value: Any): JSONObject = JSONObject().put(key, value)
}
