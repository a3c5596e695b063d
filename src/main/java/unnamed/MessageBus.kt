/*
 * One lazily made LiveData per key. A new observer gets the last posted value, and post sets
 * value, so it must run on the main thread.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** Events between pages: one LiveData per key. */
object MessageBus {
    private val channels = HashMap<String, MutableLiveData<Any?>>()

    private fun channel(key: String) = channels.getOrPut(key) { MutableLiveData() }

    fun observe(key: String, owner: LifecycleOwner, callback: (Any?) -> Unit) {
        channel(key).observe(owner, callback)
    }

    fun post(key: String, value: Any?) {
        channel(key).value = value
    }
}
