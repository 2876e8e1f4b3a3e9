/*
 * Plants DebugTree for debug builds and ReleaseTree otherwise; each call to init plants one more
 * tree.
 */
package talvanor.com.llfoundation.logging

import timber.log.Timber

object TimberLogient {

    fun init(isDebugBuild: Boolean) {
        if (isDebugBuild) {
            Timber.plant(DebugTree())
        } else {
            Timber.plant(ReleaseTree())
        }
    }
}
