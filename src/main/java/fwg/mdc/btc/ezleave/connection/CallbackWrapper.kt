/*
 * Abstract RxJava observer that passes each emitted item to the subclass's onSuccess. Completion
 * and errors are received but trigger no action. Its type parameter accepts only BaseResponse
 * subtypes.
 */
package fwg.mdc.btc.ezleave.connection

import io.reactivex.observers.DisposableObserver

import okhttp3.ResponseBody

import org.json.JSONObject

abstract class CallbackWrapper<T : BaseResponse> : DisposableObserver<T>() {

    override fun onComplete() {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {

    }

    protected abstract fun onSuccess(t: T)

    /**
     * Parses the body as JSON and returns its "message" field. If parsing fails, it returns the
     * exception message instead. string() consumes the body, so it can only be read once.
     */
    private fun getErrorMessage(responseBody: ResponseBody): String {
        return try {
            val jsonObject = JSONObject(responseBody.string())
            jsonObject.getString("message")
        } catch (e: Exception) {
            e.message ?: throw  NullPointerException()
        }

    }
}
