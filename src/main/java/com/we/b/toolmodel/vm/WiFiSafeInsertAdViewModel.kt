/*
 * Owns the insert ad for its screen so that onCleared can destroy it. The ad is created, stored in
 * the field and only then started. Its show callback reads that field, and onDone is handed to the
 * loader.
 */
package com.we.b.toolmodel.vm

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import unnamed.InterstitialAd
import unnamed.InterstitialAdLoader
import unnamed.StringDecoder

/** The insert ad that the Wi-Fi safety check may show before it starts. */
class WiFiSafeInsertAdViewModel : ViewModel() {

    private var insertAd: InterstitialAd? = null

    /** Loads and shows the insert ad; [onDone] when it closes or fails. */
    fun showAd(activity: ComponentActivity, onDone: () -> Unit) {
        insertAd = InterstitialAdLoader.load(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()), onDone) {
            insertAd?.show(activity)
        }
        InterstitialAdLoader.start(insertAd)
    }

    override fun onCleared() {
        insertAd?.destroy()
    }
}
