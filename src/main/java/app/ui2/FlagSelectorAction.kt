/*
 * No-argument action for the flag phone selector; invoke always delegates to performAction, where
 * the stored index picks the behaviour.
 */
package app.ui2

import android.content.ClipboardManager
import android.content.Context
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelFlagPhoneSelector
import es.obtera.components.countryselector.components.FlagDialSelector

/**
 * Index 0 hides the keyboard and reports the flag click; any other index pastes a phone number from the clipboard.
 */
internal class FlagSelectorAction(
    private val selector: WebelFlagPhoneSelector,
    private val index: Int
) :
    () -> Unit {

    fun performAction() {
        when (index) {
            0 -> {
                selector.hideKeyboard()
                selector.countryCallback?.invoke()
            }
            else -> {
                val clipboard =
                    selector.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Only the first clip item is read; with no clip, item is null and the toString
                // below yields the text "null".
                val item = clipboard.primaryClip?.getItemAt(0)
                val pastedText = item?.text.toString().trim()
                with(selector) {
                    // dialCode comes from the country currently set in the flag dial selector; the
                    // cast throws if that view is not a FlagDialSelector.
                    val dialCode =
                        (binding.flagDialSelector as FlagDialSelector).country.dialCode

                    // Example with dialCode "+34": "+34600111222" matches here and becomes
                    // "600111222" (replace drops every occurrence, not only the prefix);
                    // "34600111222" fails this check but starts with "34", so its first 2
                    // characters are cut, leaving "600111222". Text matching neither form leaves
                    // the field unchanged.
                    if (pastedText.startsWith(dialCode)) {
                        (binding.textInputEditText as WebelEditText).setText(
                            pastedText.replace(
                                dialCode,
                                ""
                            )
                        )
                    } else if (pastedText.startsWith(
                            dialCode.replace(
                                "+",
                                ""
                            )
                        )
                    ) {
                        (binding.textInputEditText as WebelEditText).setText(
                            pastedText.substring(
                                dialCode.replace("+", "").length until pastedText.length
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Both branches call performAction, so the index only matters inside it.
     */
    override fun invoke() {
        when (index) {
            0 -> performAction()
            else -> performAction()
        }
    }
}
