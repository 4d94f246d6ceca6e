package com.prirazo.android.artistalbumfinder.extension

/**
 * The system language as getLanguage() gives it ("TH", "EN"), read each time it is used. Kept in
 * its own file: its JVM getter getLanguage() would clash with the function in Extension.kt.
 */
val language: String
    get() = getLanguage()
