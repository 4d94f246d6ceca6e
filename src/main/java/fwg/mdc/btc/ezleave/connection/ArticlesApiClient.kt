/*
 * Retrofit interface for the leave server's REST endpoints. RetrofitBuilder.create turns it into a
 * working client, using an RxJava2 call adapter and a Gson converter. Each method returns an
 * Observable that performs the request when subscribed. Methods typed Observable<Response<...>>
 * emit the HTTP response even for error statuses, so callers must check isSuccessful and errorBody
 * themselves. Methods typed with the bare model emit only a parsed success body; an error status
 * arrives through onError as an HttpException. Because each path starts with "/", it resolves
 * against the host root and drops any path in the base URL.
 */
package fwg.mdc.btc.ezleave.connection

import com.google.gson.JsonObject

import fwg.mdc.btc.ezleave.data.BodyPathMap
import fwg.mdc.btc.ezleave.model.api_getmodulelist.ResponseModulelist
import fwg.mdc.btc.ezleave.model.api_view_absencehistory.ResponseAbsencehistory
import fwg.mdc.btc.ezleave.model.api_view_approvallist.ResponseApprovallist
import fwg.mdc.btc.ezleave.model.api_viewabsencebalance.ResponseViewabsencebalance
import fwg.mdc.btc.ezleave.model.ezlogin.EzmobileLogin
import fwg.mdc.btc.ezleave.model.requestabsence.ResponseRequestabsence
import fwg.mdc.btc.ezleave.model.viewteamabsence.ResponseTeamAbsence

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface ArticlesApiClient {

    /**
     * The year is sent as a string query parameter. Wrapping the result in Response lets the
     * caller read the status code before using the parsed balance.
     */
    @GET("/ezmobile/rest/handler/ez004/viewabsencebalance")
    fun geteviewabsencebalance(
        @Query("userid") userid: String,
        @Query("language") language: String,
        @Query("yearly") yearly: String
    ):
            Observable<Response<ResponseViewabsencebalance>>


    @GET("/ezmobile/rest/handler/ez001/login")
    fun getLogin(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("language") language: String
    ): Observable<Response<EzmobileLogin>>

    /**
     * getSubmitapproval and getSubmitReject send identical requests to the same path. Any
     * difference between approving and rejecting comes only from the approvalflag value the caller
     * passes.
     */
    @GET("/ezmobile/rest/handler/ez008/submitapproval")
    fun getSubmitapproval(
        @Query("userid") userid: String,
        @Query("language") language: String,
        @Query("approveid") approveid: String,
        @Query("absenceid") absenceid: String,
        @Query("approvalflag") approvalflag: String,
        @Query("approver") approver: String
    ): Observable<Response<JsonObject>>

    @GET("/ezmobile/rest/handler/ez008/submitapproval")
    fun getSubmitReject(
        @Query("userid") userid: String,
        @Query("language") language: String,
        @Query("approveid") approveid: String,
        @Query("absenceid") absenceid: String,
        @Query("approvalflag") approvalflag: String,
        @Query("approver") approver: String
    ): Observable<Response<JsonObject>>

    /**
     * This method returns the bare model, so an HTTP error status or an unparseable body ends the
     * stream through onError instead of onNext.
     */
    @GET("/ezmobile/rest/handler/ez005/requestabsence")
    fun getRequestabsence(
        @Query("userid") userid: String,
        @Query("language") language: String,
        @Query("absenceid") absenceid: String
    ): Observable<ResponseRequestabsence>


    /**
     * absencedate is passed as a plain string, so its format is whatever the caller and server
     * agree on. The result is an untyped JsonObject.
     */
    @GET("/ezmobile/rest/handler/ez006/cancelabsence")
    fun getCancelabsencehistory(
        @Query("userid") userid: String,
        @Query("language") language: String,
        @Query("absenceid") absenceid: String,
        @Query("absencedate") absencedate: String,
        @Query("yearly") yearly: String
    ): Observable<Response<JsonObject>>

    @GET("/ezmobile/rest/handler/ez007/getapprovallist")
    fun getapprovallist(
        @Query("userid") userid: String,
        @Query("language") language: String,
        @Query("yearly") yearly: String
    ): Observable<ResponseApprovallist>

    /**
     * The parameter order here is userid, yearly, language, absenceid, unlike the neighbouring
     * methods. Callers using positional arguments must follow this order, or values end up under
     * the wrong query keys.
     */
    @GET("/ezmobile/rest/handler/ez009/viewabsencehistory")
    fun getViewabsencehistory(
        @Query("userid") userid: String,
        @Query("yearly") yearly: String,
        @Query("language") language: String,
        @Query("absenceid") absenceid: String
    ): Observable<ResponseAbsencehistory>

    /**
     * The absence types come back as a raw JsonObject inside Response, so callers pick out the
     * fields they need themselves.
     */
    @GET("/ezmobile/rest/handler/ez009/getabsencetype")
    fun getViewAbsencetype(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<JsonObject>>

    @GET("/ezmobile/rest/handler/ez010/viewteamabsence")
    fun getViewteamabsence(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<ResponseTeamAbsence>

    /**
     * This call takes site instead of language as its second query parameter.
     */
    @GET("/ezmobile/rest/handler/ez001/getmodulelist")
    fun getmodulelist(
        @Query("userid") userid: String,
        @Query("site") site: String
    ): Observable<Response<ResponseModulelist>>

    /**
     * This GET has no query parameters and maps directly to ResponseViewabsencebalance.
     */
    @GET("/viewabsencebalance")
    fun geteViewabsencebalanceData(): Observable<ResponseViewabsencebalance>

    @FormUrlEncoded
    @POST("/ezmobile/rest/handler/ez008/submitapproveall")
    fun getSubmitapprovalALL(
        @Field("approver") approver: String,
        @Field("language") language: String,
        @Field("approvelist") approvelist: String
    ): Observable<Response<JsonObject>>


    @Multipart
    @POST("/ezmobile/rest/upload/ez006/submitabsence")
    fun getSubmitabsence(
        @PartMap params: HashMap<String, RequestBody>
    ): Observable<Response<JsonObject>>


    @Multipart
    @POST("/ezmobile/rest/upload/ez006/makeabsence")
    fun getSubmitabsence2(
        @Body bodyPathMap: BodyPathMap,
        bodyPath: HashMap<String, RequestBody>
    ): Observable<Response<JsonObject>>



    /**
     * This overload of getSubmitabsence posts to makeabsence rather than submitabsence. Each form
     * field is a separately named part, so callers must wrap every value in a RequestBody with a
     * suitable media type.
     */
    @Multipart
    @POST("/ezmobile/rest/upload/ez006/makeabsence")
    fun getSubmitabsence(
        @Part("site") site: RequestBody,
        @Part("userid") userid: RequestBody,
        @Part("language") language: RequestBody,
        @Part("yearly") yearly: RequestBody,
        @Part("absenceid") absenceid: RequestBody,
        @Part("alldayflag") alldayflag: RequestBody,
        @Part("startdate") startdate: RequestBody,
        @Part("enddate") enddate: RequestBody,
        @Part("reasonid") reasonid: RequestBody,
        @Part("remarks") remarks: RequestBody,
        @Part("attachfile") file: HashMap<String, RequestBody>
    ): Observable<Response<JsonObject>>

}
