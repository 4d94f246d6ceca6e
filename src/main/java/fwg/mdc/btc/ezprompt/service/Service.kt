/*
 * Builds one shared Retrofit client on the ConProperties base URL, using Gson to parse JSON bodies
 * and RxJava2 adapters so endpoints return Observables. It then creates two separate APIService
 * proxies from that client.
 */
package fwg.mdc.btc.ezprompt.service

import fwg.mdc.btc.ezprompt.connection.ConProperties

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class Service {
    companion object {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(ConProperties.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()



        val apiEmployeeData = retrofit.create(APIService::class.java)
        val apiLogin = retrofit.create(APIService::class.java)

    }
}
