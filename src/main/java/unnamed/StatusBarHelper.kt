/*
 * Sets the status bar icon appearance through WindowCompat's insets controller for the activity's
 * window.
 */
package unnamed

import android.app.Activity
import androidx.core.view.WindowCompat

object StatusBarHelper {
    /** Dark status bar icons on a light page when [light], light icons otherwise. */
    fun setLightMode(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
