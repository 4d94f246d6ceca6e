/*
 * Builds the ArticlesApiClient implementation. It combines an OkHttp client using ErrorInterceptor
 * and 120-second connect and read timeouts, a lenient Gson converter, and an RxJava2 adapter so
 * endpoint methods return Observables. Each create call builds a new client and Retrofit instance,
 * so callers that want to share a connection pool should reuse the returned client.
 */
package fwg.mdc.btc.ezleave.connection

import android.content.Context
import android.util.Log

import com.google.gson.GsonBuilder

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitBuilder {

    companion object {
        fun create(mcontext: Context, url: String): ArticlesApiClient {

            // setLenient lets Gson accept loosely formed JSON, such as unquoted names or
            // single-quoted strings, instead of failing.
            val gson = GsonBuilder()
                .setLenient()
                .create()



            var builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
            builder.addInterceptor(ErrorInterceptor())
                val retrofit = Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(System.getProperty("ezleave.server") ?: url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
            return retrofit.create(ArticlesApiClient::class.java)
        }


        /**
         * Logs a message and then proceeds with the request. After a SocketTimeoutException it
         * prints the trace and proceeds a second time, and any failure on that second attempt
         * propagates to the caller.
         */
        private fun onOnIntercept(chain: Interceptor.Chain): Response {
            try {
                Log.e("RETROFIT", "TIMEOUT ...")
                return chain.proceed(chain.request())
            } catch (it: SocketTimeoutException) {
                it.printStackTrace()
            }
            return chain.proceed(chain.request())
        }
    }
}
