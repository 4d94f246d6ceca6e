/*
 * Application subclass that installs MultiDex as soon as its base context is attached, then calls
 * inti() from onCreate.
 */
package fwg.mdc.btc.ezleave.application

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

import com.ahmedjazzar.rosetta.LanguageSwitcher

import java.util.HashSet
import java.util.Locale

class MainApplication : Application() {

    private var firstLaunchLocale: Locale? = null
    private var supportedLocales: HashSet<Locale>? = null
    var languageSwitcher: LanguageSwitcher? = null

    override fun onCreate() {
        super.onCreate()
        inti()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded when startup code needs them.
        MultiDex.install(this)
    }

    fun inti() {

    }
}
