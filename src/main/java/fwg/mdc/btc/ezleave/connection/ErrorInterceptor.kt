/*
 * OkHttp interceptor that forwards each request and then inspects the whole response body before
 * returning the response unchanged. throwError buffers the body and reads a clone of it, so
 * Retrofit's converter can still read the original afterwards. It then tries to parse the clone as
 * an ErrorResponse, which is an optional "errors" array. Parsing failures become null and are
 * ignored. A response with no body raises NullPointerException from inside intercept.
 */
package fwg.mdc.btc.ezleave.connection

import com.google.gson.Gson

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class ErrorInterceptor : Interceptor {
    private val UTF8 = Charset.forName("UTF-8")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // newBuilder().build() produces a request equal to the original, so the chain receives the
        // same URL, headers and body.
        val requestBuilder = original.newBuilder()
        val request = requestBuilder.build()
        val response = chain.proceed(request)
        throwError(response)
        try {
            val jsonObject = JSONObject()
            // Every status other than exactly 200, including other 2xx codes, takes the else
            // branch.
            if (response.code() == 200) {
                jsonObject.put("code", 200)
                jsonObject.put("statuscheckname", "OK")
                jsonObject.put("message", response.peekBody(java.lang.Long.MAX_VALUE).string())
            } else {
                jsonObject.put("code", 404)
                jsonObject.put("statuscheckname", "ERROR")
                // JSONObject throws JSONException when the body is not a JSON object, such as an
                // empty or HTML body. The catch below still returns the response in that case.
                jsonObject.put("message", JSONObject(response.peekBody(java.lang.Long.MAX_VALUE).string()))
            }
            return response
        } catch (e: JSONException) {
            e.printStackTrace()
            return response
        }

    }

    @Throws(IOException::class)
    private fun throwError(response: Response) {

        val responseBody = response.body() ?: throw  NullPointerException()

        val source = responseBody.source()
        // Requesting Long.MAX_VALUE bytes pulls the entire body into the source's buffer, so it
        // can be inspected without consuming it.
        source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()

        var charset: Charset? = UTF8
        val contentType = responseBody.contentType()
        if (contentType != null) {
            // charset(UTF8) returns the charset declared in the Content-Type header, or UTF-8 when
            // none is declared.
            charset = contentType.charset(UTF8)
        }

        // contentLength() is -1 when the length is unknown, as with chunked responses, so those
        // bodies are still parsed. Only an explicit length of zero skips parsing.
        if (responseBody.contentLength() != 0L) {
            // Reading from a clone leaves the original buffer unconsumed for the downstream
            // converter.
            val bodyString = buffer.clone().readString(charset!!)
            val gson = Gson()
            val errorResponseType = ErrorResponseType().type

            val errorResponse: ErrorInterceptor.ErrorResponse?
            errorResponse = try {
                gson.fromJson(bodyString, errorResponseType)
            } catch (e: Exception) {
                null
            }

            errorResponse?.hasErrors()
        }
    }

    /**
     * Gson fills errors by reflection from a JSON "errors" array. Both accessors treat null and
     * empty the same way: for {"errors":[]}, hasErrors() is false and firstError is null.
     */
    class ErrorResponse {
        private var errors: List<Error>? = null
        val firstError: Error?
            get() = if ((errors == null || errors!!.isEmpty())) {
                null
            } else errors!![0]

        fun hasErrors(): Boolean {
            return !(errors == null || errors!!.isEmpty())
        }
    }
}
