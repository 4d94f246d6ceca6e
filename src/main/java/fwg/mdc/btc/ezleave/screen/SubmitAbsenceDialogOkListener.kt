/*
 * Handles the OK button of the success dialog built by SubmitAbsenceResponseConsumer. It dismisses
 * the shared dialogValidate and navigates back from the leave request screen. It then replaces
 * that screen with the balance manager screen, built from cached user values.
 */
package fwg.mdc.btc.ezleave.screen

import android.view.View
import fwg.mdc.btc.ezleave.extension.dialogValidate
import fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager.LeaveTabCustomBalanceManagerContainScreen
import fwg.mdc.btc.ezleave.singleton.CacheManager

class SubmitAbsenceDialogOkListener(private val consumer: SubmitAbsenceResponseConsumer) : View.OnClickListener{
                    override fun onClick(view: View?) {
                        dialogValidate.dismiss()
                        consumer.screen.goback()
                        val screen = consumer.screen

                        // Each of the cached USER_ID, USER_TYPE and underlines values is asserted
                        // non-null, so a missing key makes the click throw a NullPointerException.
                        screen.ReplaceScreen(LeaveTabCustomBalanceManagerContainScreen.newInstance("", CacheManager.getInstance().get("USER_ID")!!,CacheManager.getInstance().get("USER_TYPE")!!, CacheManager.getInstance().get("underlines")!!))
                    }
                }
