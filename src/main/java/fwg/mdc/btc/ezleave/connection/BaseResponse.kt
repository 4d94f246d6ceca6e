/*
 * Empty abstract type that serves as the upper bound for CallbackWrapper's type parameter.
 */
package fwg.mdc.btc.ezleave.connection

abstract class BaseResponse {

}
