package app.errors

import android.widget.TextView
import app.bindings.MyAddressesBinding
import app.dimens.UiUtils
import helpers.PreferencesHelper

/**
 * Shows [stringRes] in [textView] and hides the error dialog's extra views, its call-out and its
 * image, for the errors that need neither.
 */
fun PreferencesHelper.setLocalizedTextHidingExtras(stringRes: Int, textView: TextView, dialogBinding: MyAddressesBinding) {
    setLocalizedText(stringRes, textView)
    UiUtils.hide(dialogBinding.callOut)
    UiUtils.hide(dialogBinding.ivImage)
}
