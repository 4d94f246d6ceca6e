/*
 * Retrofit endpoint: getLogin sends GET login and emits the parsed LoginModel as an Observable.
 */
package fwg.mdc.btc.ezprompt.service

import fwg.mdc.btc.ezleave.model.login.LoginModel

import io.reactivex.Observable

import retrofit2.http.GET

interface APIService {
    @GET("login")
    fun getLogin(): Observable<LoginModel>
}
