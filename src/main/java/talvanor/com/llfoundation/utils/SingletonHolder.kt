/*
 * Creates one instance lazily, from the argument of the first getInstance call, using
 * double-checked locking on a volatile field. Later arguments are ignored.
 */
package talvanor.com.llfoundation.utils

open class SingletonHolder<out T, in A>(creator: (arg: A) -> T) {
    private var creator: ((arg: A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val existing = instance
        if (existing != null) {
            return existing
        }
        return synchronized(this) {
            val current = instance
            if (current != null) {
                current
            } else {
                val newInstance = creator!!(arg)
                instance = newInstance
                // Releasing the creator lets its captured state be collected.
                creator = null
                newInstance
            }
        }
    }
}
