package fwg.mdc.btc.ezleave.screen

import android.content.DialogInterface
import com.karumi.dexter.PermissionToken

/**
 * When the dialog is dismissed by any means, this cancels the pending Dexter permission request. A
 * null token makes it do nothing.
 */
class PermissionCancelDismissListener(private val token: PermissionToken?) : DialogInterface.OnDismissListener{
        override fun onDismiss(di: DialogInterface) {
            token?.cancelPermissionRequest()
        }
    }
