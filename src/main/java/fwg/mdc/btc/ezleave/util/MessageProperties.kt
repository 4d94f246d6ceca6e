package fwg.mdc.btc.ezleave.util

/**
 * Keys of the values screens hand each other in their arguments.
 */
object MessageProperties {
    /**
     * The key is its own name; writers and readers must both use this constant.
     */
    const val pass = "pass"
}
