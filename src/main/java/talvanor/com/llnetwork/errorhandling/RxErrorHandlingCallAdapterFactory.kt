/*
 * Wraps the adapters of an RxJava2CallAdapterFactory that subscribes on the io scheduler, so that
 * an error from a Retrofit call reaches subscribers as an LLServerException. Instances come only
 * from create(). get hands each return type to the Rx factory and wraps the adapter it gets back
 * in RxCallAdapterWrapper.
 */
package talvanor.com.llnetwork.errorhandling

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val original : RxJava2CallAdapterFactory by lazy {
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
    }

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit): CallAdapter<*, *>? {

        // A null from the Rx factory means it does not handle this return type; returning null
        // lets Retrofit try its other factories.
        val adapter = original.get(returnType, annotations, retrofit) ?: return null
        return RxCallAdapterWrapper(retrofit, adapter as CallAdapter<out Any, *>)
    }

    internal class RxCallAdapterWrapper<R>(
        val retrofit: Retrofit,
        val wrapped: CallAdapter<R, *>) : CallAdapter<R, Observable<R>> {

        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<R>): Observable<R> {
            // Emitted values pass through unchanged; only a terminal error is replaced, using
            // asLLServerException.
            return (wrapped.adapt(call) as Observable<R>).onErrorResumeNext(Function<Throwable, Observable<R>> {
                throwable -> Observable.error(asLLServerException(throwable))
            })
        }

        /**
         * The checks run in order: an HttpException keeps the request URL and response, an
         * IOException becomes NETWORK, and anything else becomes UNEXPECTED without retrofit.
         */
        private fun asLLServerException(throwable: Throwable) : LLServerException {
            return if(throwable is HttpException) {
                val response = throwable.response()
                LLServerException.httpError(response.raw().request().url().toString(), response, retrofit)
            } else if(throwable is IOException) {
                LLServerException.networkError(throwable, retrofit)
            } else {
                LLServerException.unexpectedError(throwable)
            }
        }
    }

    companion object {
        fun create(): CallAdapter.Factory {
            return RxErrorHandlingCallAdapterFactory()
        }
    }



}
