/*
 * Dispatches taps and callbacks on the address map screen by the constructor's type. invoke treats
 * type 2 as an Address to store in state, then refreshes the views on the UI thread. Every other
 * type casts its argument to View and goes through handleClick, which confirms the address,
 * toggles the direction field's keyboard, goes back or asks before leaving.
 */
package app.addressmap

import android.app.Activity
import android.content.Intent
import android.view.View
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.models.internal.city.Address
import app.model.ActivityNavigator
import app.model.isTopActivityNamed
import app.util.AppUtils
import es.zalvivo.webel.R
import app.model.showKeyboard
import app.analytics.AppLogger

internal class AddressMapClickHandler(val activity: AddressMapActivity, val type: Int) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when(type) {
            2 -> {
                // Any other argument type throws here, as does a non-View argument in the other
                // branch.
                p1 as Address
                AppLogger.logWarning("ZipCode: ${p1.zipCode}")
                activity.state.address.hydrateFromAddress(p1)
                // Type 4 reruns setupViews and installs a new camera idle listener.
                activity.runOnUiThread(AddressMapRunnable(activity, 4))
            }
            else -> handleClick(p1 as View)
        }
    }

    fun handleClick(view: View) {
        when(type) {
            0 -> {
                // Nothing happens unless a work area matches the current location.
                if (activity.state.findWorkAreaForLocation()) Unit else return
                // When this check on SearchAddressActivity holds, the address goes back as a
                // result instead of opening the search screen.
                if (activity.isTopActivityNamed(SearchAddressActivity::class.java.name)) {
                    activity.setResult(Activity.RESULT_OK,
                        Intent().apply {
                            putExtra("is_editable", activity.state.addressSelected)
                            putExtra("address", activity.state.address)
                        })
                    activity.finish()
                } else ActivityNavigator(activity, activity.onResultEnterMap, finishCaller = true)
                    .searchAddressIntent(address = activity.state.address)
            }
            1 -> {
                // Acts as a toggle: a focused field loses focus and the keyboard, otherwise it
                // gains both.
                if (activity.binding.etDirection.hasFocus())
                    activity.hideKeyboardAndClearFocus()
                else {
                    activity.binding.etDirection.requestFocus()
                    activity.showKeyboard(activity.binding.etDirection)
                }
            }
            3 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            4 -> {
                // Leaving drops the address set on the map, so it is confirmed first.
                AppUtils.showAlertDialog(activity, R.string.want_go_back, R.string.do_lose_information_completed, R.string.go_back, R.string.stay, callback = { goBack -> if (goBack)
                    AddressMapClickAction(
                        activity,
                        0
                    )()
                })
            }
            else -> {
                // Also reached by type 2 when handleClick is called directly.
                activity.hideKeyboardAndClearFocus()
            }
        }
    }
}
