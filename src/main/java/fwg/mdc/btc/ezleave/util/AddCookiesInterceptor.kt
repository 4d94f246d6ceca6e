/*
 * OkHttp interceptor that rebuilds the outgoing request through a builder and passes it down the
 * chain unchanged.
 */
package fwg.mdc.btc.ezleave.util

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class AddCookiesInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()

        return chain.proceed(builder.build())

    }
}
