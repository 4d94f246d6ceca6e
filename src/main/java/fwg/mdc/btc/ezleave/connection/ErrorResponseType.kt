/*
 * Gson TypeToken that carries the ErrorInterceptor.ErrorResponse type for deserialization.
 */
package fwg.mdc.btc.ezleave.connection

import com.google.gson.reflect.TypeToken

internal class ErrorResponseType : TypeToken<ErrorInterceptor.ErrorResponse>()
