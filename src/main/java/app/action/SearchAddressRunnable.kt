/*
 * Runs deferred UI work on the search screen, chosen by callbackType. Type 0 focuses the search
 * field and shows the keyboard, type 1 also puts the cursor at the end of the text, and any other
 * type refreshes the address list adapter.
 */
package app.action

import app.model.showKeyboard
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity

class SearchAddressRunnable(private val activity: SearchAddressActivity, private val callbackType: Int) : Runnable {
    override fun run() {
        when (callbackType) {
            0 -> {
                activity.binding.etSearch.requestFocus()
                activity.showKeyboard(activity.binding.etSearch)
            }

            1 -> {
                activity.binding.etSearch.requestFocus()
                activity.binding.etSearch.setSelection(activity.binding.etSearch.text.length)
                activity.showKeyboard(activity.binding.etSearch)
            }

            else -> {
                // When there is no adapter yet, nothing happens.
                activity.adapter?.notifyDataSetChanged()
            }
        }
    }
}
