/*
 * Checks fine location against the Application context, so it needs no activity but does need
 * App.instance set.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.we.b.App

object PermissionUtils {
    /** Whether the location permission that a Wi-Fi scan needs is held. */
    fun isGranted(): Boolean =
        ContextCompat.checkSelfPermission(App.instance, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
