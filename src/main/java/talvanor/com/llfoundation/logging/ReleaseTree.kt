package talvanor.com.llfoundation.logging

import android.util.Log
import timber.log.Timber

/**
 * Release builds keep only warnings and errors, written to the system log as they are.
 */
class ReleaseTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag, message)
    }
}
