/*
 * Timber debug tree that adds the prefix "Logient " to every tag before logging; a null tag
 * becomes "Logient null".
 */
package talvanor.com.llfoundation.logging

import timber.log.Timber

class DebugTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val prefixedTag = "Logient $tag"
        super.log(priority, prefixedTag, message, t)
    }
}
