/*
 * Checks a list of Android runtime permissions against an activity and asks the user for all
 * missing ones in a single system request. The result comes back to the activity's
 * onRequestPermissionsResult with request code 0.
 */
package talvanor.com.llfoundation.settings

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import timber.log.Timber

object ApplicationSettings {
    fun checkPermissions(activity: Activity, requiredPermissions : List<String>) {
        //Check all required permission
        var allPermissionsGranted = true
        val permissionsToRequest : MutableList<String> = mutableListOf()
        for (permission in requiredPermissions) {
            Timber.d("LOG: checking Permission: $permission")
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Timber.d("LOG: missing Permission: $permission")
                allPermissionsGranted = false

                // Only logs when a rationale should be shown; no explanation is displayed, and the
                // permission is still requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    Timber.d("LOG: User already denied permission once, he probably needs an explanation: $permission")
                }

                permissionsToRequest.add(permission)
            }
        }

        // With an empty list, or when every permission is already granted, no request is made.
        if (!allPermissionsGranted) {
            val permissionsToRequestArray = permissionsToRequest.toTypedArray()
            val requestCode = 0
            ActivityCompat.requestPermissions(activity, permissionsToRequestArray, requestCode)
        }
    }
}
