/*
 * Base view contract that holds a settable presenter of type T.
 */
package talvanor.com.llpersistence.room.exemple.presenter

interface BaseView<T : BasePresenter> {
    var presenter: T
}
