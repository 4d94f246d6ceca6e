/*
 * Launch activity: registers itself, inflates the layout, makes main_container the fragment host
 * and opens LoginScreen.
 */
package fwg.mdc.btc.ezleave

import android.os.Bundle
import com.obmerex.core.activity.AppCompatCore
import com.obmerex.core.system.systemInfo
import fwg.mdc.btc.ezleave.screen.LoginScreen

class MainActivity : AppCompatCore() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Network.IsCanUseInternet reads the connectivity service through this registered
        // activity.
        systemInfo.setMainActivity(this)
        setContentView(R.layout.activity_main)
        setMainFragmentID(R.id.main_container)
        ReplaceFragment(LoginScreen())
    }
}
