package fwg.mdc.btc.ezleave.screen

import android.content.DialogInterface
import com.karumi.dexter.PermissionToken

/**
 * A dialog button handler that dismisses the dialog and then lets the pending Dexter permission
 * request continue. A null token only dismisses.
 */
class PermissionContinueClickListener(private val token: PermissionToken?) : DialogInterface.OnClickListener{
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
            token?.continuePermissionRequest()
        }
    }
