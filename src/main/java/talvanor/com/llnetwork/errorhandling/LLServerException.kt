/*
 * Turns failed Retrofit calls into one RuntimeException tagged with an ErrorType. The constructor
 * is private, so instances are built only through the companion factories. When a response is
 * present, construction copies every errorCode query parameter of the raw request URL into
 * urlErrorList. getErrorsMessage later joins those codes, or falls back to the exception message
 * when there are none.
 */
package talvanor.com.llnetwork.errorhandling

import java.io.IOException

import retrofit2.Response
import retrofit2.Retrofit

/**
 * Class for Server Exceptions with method to read whole error message
 * and read error codes from the request url
 */

class LLServerException private constructor(message: String?,
                                            val url: String?,
                                            val response: Response<*>?,
                                            val type: ErrorType?,
                                            exception: Throwable?,
                                            val retrofit: Retrofit?) : RuntimeException(message, exception) {

    enum class ErrorType {
        NETWORK,
        HTTP,
        AUTHORIZATION,
        UNEXPECTED
    }

    val urlErrors : List<String>
        get() = urlErrorList

    /**
     * Must stay declared above the init block: initializers run in source order, so the list has
     * to exist before init fills it.
     */
    private val urlErrorList = ArrayList<String>()


    init {
        response?.run {
            val list = this.raw().request().url().queryParameterValues("errorCode")
            urlErrorList.addAll(list)
        }
    }

    /**
     * For a URL with errorCode=a&errorCode=b this returns "a, b". With no codes it returns the
     * message; network and unexpected errors carry no response, so they always take this path.
     */
    fun getErrorsMessage() : String {
        val builder = StringBuilder()

        if(urlErrors.isEmpty()) {
            builder.append(this.message)
        }
        else {
            urlErrors.forEachIndexed { index, s ->
                builder.append(s)
                if(index + 1 < urlErrors.size) {
                    builder.append(", ")
                }
            }
        }

        return builder.toString()
    }

    companion object {

        internal fun httpError(url: String, response: Response<*>, retrofit: Retrofit) : LLServerException {
            val message = response.code().toString() + " " + response.message()

            // 401 and 403 become AUTHORIZATION and any other code becomes HTTP; a 404 with message
            // Not Found gives "404 Not Found".
            if(response.code() == 401 || response.code() == 403) {
                return LLServerException(message, url, response, ErrorType.AUTHORIZATION, null, retrofit)
            }

            return LLServerException(message, url, response, ErrorType.HTTP, null, retrofit)
        }

        internal fun networkError(exception: IOException, retrofit: Retrofit) : LLServerException {
            return LLServerException(exception.message, null, null, ErrorType.NETWORK, exception, retrofit)
        }

        internal fun unexpectedError(exception: Throwable) : LLServerException {
            return LLServerException(exception.message, null, null, ErrorType.UNEXPECTED, exception, null)
        }
    }



}
