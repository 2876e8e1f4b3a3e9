/*
 * Base presenter contract whose only member is a start() hook.
 */
package talvanor.com.llpersistence.room.exemple.presenter

interface BasePresenter {
    fun start()
}
