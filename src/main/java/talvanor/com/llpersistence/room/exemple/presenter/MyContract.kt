/*
 * Pairs view and presenter: the presenter saves a value via coroutines or RxJava, and the view
 * shows the result or error.
 */
package talvanor.com.llpersistence.room.exemple.presenter

import com.example.olivier.myapplication.MyModel

interface MyContract {

    interface View : BaseView<Presenter> {
        fun displayMyModel(value: MyModel)
        fun doOnError(t: Throwable?)
    }

    interface Presenter : BasePresenter {
        fun saveModelCoroutine(value: String)
        fun saveModelRxAndroid(value: String)
    }
}
