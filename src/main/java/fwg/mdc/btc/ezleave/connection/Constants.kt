/*
 * Shared string constants: a base URL, and key names whose values mostly repeat their own
 * identifiers. Other code uses these keys to store and pass values such as user ID, site,
 * password, and absence details.
 */
package fwg.mdc.btc.ezleave.connection

interface Constants {
    companion object {
        const val BASE_URL_TEST: String = "https://api.leaveportal.example/"

        const val USER_TYPE: String = "USER_TYPE"
        const val checkGoBack : String = "checkGoBack"
        const val USER_NAME: String = "USER_NAME"
        const val USER_ID: String = "USER_ID"
        const val SITE: String = "SITE"
        const val PASSWORD: String = "PASSWORD"
        const val EMP_NAME: String = "EMP_NAME"
        /**
         * Unlike the other keys, this value is lowercase "underlines". Anything already stored
         * under it depends on that exact text.
         */
        const val UNDER_LINES: String = "underlines"
      const val enableTool: String = "ENABLETOOL"

        /**
         * The value repeats the identifier's spelling exactly. Changing either would break lookups
         * of anything already saved under this key.
         */
        const val ABSENDCE_ID: String = "ABSENDCE_ID"
        const val CHECK_PAID_UNPAID: String = "CHECK_PAID_UNPAID"
        const val TITLE_LEAVE_TYPE: String = "TITLE_LEAVE_TYPE"
        const val ERROR_DESC: String = "ERROR_DESC"
        const val MIN_TYPE: String = "MIN_TYPE"
        const val MIN_TAKE: String = "MIN_TAKE"
        const val ID_ARRAY: String = "ID_ARRAY"
    }
}
