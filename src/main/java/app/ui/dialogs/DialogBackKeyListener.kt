package app.ui.dialogs

import android.content.DialogInterface
import android.view.KeyEvent

class DialogBackKeyListener(val dialog: BaseFullscreenDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key release triggers dismissal, so one back press dismisses once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && dialog.canDismiss()) {
            dialog.dismiss()
        }
        // Always consumes the back key, so back never reaches the default handler even when dismissal
        // is refused.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
