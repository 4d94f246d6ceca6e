/*
 * Holds the base URL that Service hands to the Retrofit builder.
 */
package fwg.mdc.btc.ezprompt.connection

object ConProperties {
    val URL="https://203.0.113.10:3004/"
}
