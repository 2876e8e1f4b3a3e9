package talvanor.com.llnetwork.errorhandling

import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Custom Call adapter factory for Retrofit
 */
class ErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    /**
     * Built on first use; the Rx factory it makes subscribes calls on the io scheduler.
     */
    private val original : RxJava2CallAdapterFactory by lazy {
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get an instance.
         */
        fun create() : CallAdapter.Factory {
            return ErrorHandlingCallAdapterFactory()
        }
    }

    /**
     * Same mapping as RxErrorHandlingCallAdapterFactory: failures reach subscribers as LLServerException.
     * A return type the Rx factory does not handle gives null, so Retrofit tries its other factories.
     */
    override fun get(returnType: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): CallAdapter<*, *>? {
        val adapter = original.get(returnType!!, annotations!!, retrofit!!) ?: return null
        return RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper(retrofit, adapter as CallAdapter<out Any, *>)
    }




}
