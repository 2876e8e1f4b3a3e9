/*
 * Saves a text value as a MyModel and reads it back by that value on a background thread. It then
 * hands the model to the view on the main thread. The coroutine and RxJava methods do the same
 * work in two styles. The constructor assigns itself to the view's presenter field.
 */
package talvanor.com.llpersistence.room.exemple.presenter

import com.example.olivier.myapplication.MyDBManagers
import com.example.olivier.myapplication.MyModel
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MyPresenter(val myView: MyContract.View) : MyContract.Presenter {

    init {
        myView.presenter = this
    }

    override fun saveModelCoroutine(value: String) {
        GlobalScope.launch(Dispatchers.Main) {
            var storedModel: MyModel? = null
            // storedModel is written inside this block and read only after await returns, so the
            // read sees the lookup result.
            val deferred = GlobalScope.async(Dispatchers.Default) {
                MyDBManagers.myDao.insert(MyModel(value))
                storedModel = MyDBManagers.myDao.findByValue(value)
            }
            try {
                deferred.await()
                // If findByValue yields null, !! throws, and the catch below reports that to the
                // view.
                myView.displayMyModel(storedModel!!)
            } catch (e: Exception) {
                deferred.cancel()
                // Reports the exception itself to the view.
                myView.doOnError(e)
            }
        }
    }

    override fun saveModelRxAndroid(value: String) {
        Observable.create(ObservableOnSubscribe<MyModel> { it ->
            MyDBManagers.myDao.insert(MyModel(value))
            it.onNext(MyDBManagers.myDao.findByValue(value))
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { myView.displayMyModel(it) }
                .doOnError { myView.doOnError(it) }
                .subscribe({ }, { })
    }

    override fun start() {
    }
}
