/*
 * Handles the search screen's Places results and row taps, chosen by callbackType. Type 0 stores
 * autocomplete predictions in the model and switches between the current-location button and the
 * result list. Type 2 takes a tapped row position, fetches that place's coordinates and address
 * components with the session token, then drops the token; a successful response comes back into
 * type 1. Type 1 builds an Address and either shows it directly or, when it has no street number,
 * opens a dialog asking for one. Any other type clears the search text and the results.
 */
package app.action

import app.analytics.getLogger
import android.app.Dialog
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.material.datepicker.FocusChangeListener
import es.zalvivo.webel.R
import app.ui.dispatch.SwitchLambda
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.models.internal.city.Address
import app.bindings.CalendarBinding
import tracking.AnalyticsTracker
import app.analytics.AppLogger
import app.model.PredictionsSuccessListener
import app.account.mapping.PredictionsFailureListener
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import collections.CollectionUtils
import compat.ColorUtils
import app.model.getUsableWidth
import app.municipality.CancelCallbackListener
import alerts.ClickDispatcher
import strings.StringUtils
import views.ViewFinder
import kotlin.collections.emptyList

class SearchAddressUiAction(
    private val activity: SearchAddressActivity,
    private val callbackType: Int,
) : (Any?) -> Unit {

    /**
     * The runtime type of o depends on callbackType, and a mismatched value throws
     * ClassCastException at the cast.
     */
    override fun invoke(o: Any?) {
        when (callbackType) {
            0 -> {
                val response = o as FindAutocompletePredictionsResponse
                // Clearing first means each response replaces the earlier predictions instead of
                // being appended to them.
                activity.model.predictions.clear()
                activity.model.predictions.addAll(response.autocompletePredictions)
                // When a query has no predictions, the current-location button comes back and the
                // list is hidden.
                if (activity.model.predictions.isEmpty()) {
                    activity.binding.wbtnCurrentLocation.showView()
                    activity.binding.rvAddress.makeInvisible()
                } else {
                    activity.binding.wbtnCurrentLocation.hideView()
                    activity.binding.rvAddress.showView()
                    // Runnable type 2 calls notifyDataSetChanged on the adapter, so the list
                    // redraws with the new predictions.
                    activity.runOnUiThread(SearchAddressRunnable(activity, 2))
                }
            }

            1 -> {
                val place = o as FetchPlaceResponse
                // Missing components become an empty list, and a missing position falls back to
                // fixed default coordinates.
                val address = Address().hydrateFromComponents(
                    place.place.addressComponents?.asList() ?: emptyList(),
                    place.place.latLng ?: LatLng(40.416996, -3.703524)
                )
                // Logs the parsed zip code together with the text the user typed.
                AppLogger.logWarning(
                    logger = AnalyticsTracker.getLogger(),
                    message = "ZipCode: ${address.zipCode}, searchedAddress: ${activity.binding.etSearch.text}",
                )
                // Without a street number the address is not shown yet; the user is asked for the
                // number first.
                if (StringUtils.isEmptyText(address.number)) {
                    // Dispatcher 14 holds the built address and is shared by the close button, the
                    // Next handler and the cancel listener below.
                    val productChangedAction = ClickDispatcher(
                        14,
                        activity,
                        address,
                    )
                    val dialog = Dialog(activity)
                    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_address_number, null, false)
                    val layout = view as ConstraintLayout
                    // Each required child view is looked up in turn; the id that fails is reported below
                    var missingId = R.id.guideline67
                    val guideline67 = ViewFinder.findChild(view, R.id.guideline67) as Guideline?
                    if (guideline67 != null) {
                        missingId = R.id.guideline68
                        val guideline68 = ViewFinder.findChild(view, R.id.guideline68) as Guideline?
                        if (guideline68 != null) {
                            missingId = R.id.ivClose
                            val ivClose = ViewFinder.findChild(view, R.id.ivClose) as WebelCloseButton?
                            if (ivClose != null) {
                                missingId = R.id.txtCity
                                val txtCity = ViewFinder.findChild(view, R.id.txtCity) as TextView?
                                if (txtCity != null) {
                                    missingId = R.id.txtStreet
                                    val txtStreet = ViewFinder.findChild(view, R.id.txtStreet) as TextView?
                                    if (txtStreet != null) {
                                        missingId = R.id.txtTitle
                                        val txtTitle = ViewFinder.findChild(view, R.id.txtTitle) as TextView?
                                        if (txtTitle != null) {
                                            missingId = R.id.wbtnNext
                                            val wbtnNext = ViewFinder.findChild(view, R.id.wbtnNext) as WebelMainButton?
                                            if (wbtnNext != null) {
                                                missingId = R.id.wetNumber
                                                val wetNumber = ViewFinder.findChild(view, R.id.wetNumber) as WebelEditText?
                                                if (wetNumber != null) {
                                                    // Reached only when all eight child views were
                                                    // found. The root layout is passed for both of the
                                                    // first two arguments.
                                                    val dialogBinding = CalendarBinding(
                                                        layout,
                                                        layout,
                                                        guideline67,
                                                        guideline68,
                                                        ivClose,
                                                        txtCity,
                                                        txtStreet,
                                                        txtTitle,
                                                        wbtnNext,
                                                        wetNumber,
                                                        11
                                                    )
                                                    txtStreet.text = address.formatStreet
                                                    // With no city and zip text, the city row is hidden
                                                    // instead of being left blank.
                                                    address.formatCityZipCodeParenthesis?.let {
                                                        txtCity.showView()
                                                        txtCity.text = it
                                                    } ?: txtCity.hideView()
                                                    ivClose.setOnSafeClickListener(
                                                        ClickDispatcher(
                                                            10,
                                                            productChangedAction,
                                                            dialog,
                                                        )
                                                    )
                                                    // The listener is set before requestFocus, so it
                                                    // also receives the first focus change.
                                                    wetNumber.onFocusChangeListener =
                                                        FocusChangeListener(dialog, 7)
                                                    wetNumber.requestFocus()
                                                    // SwitchLambda 8 receives the whole dialog binding,
                                                    // along with the dispatcher and the dialog.
                                                    wbtnNext.setSafeOnClickListener(
                                                        SwitchLambda(
                                                            dialogBinding,
                                                            productChangedAction,
                                                            dialog,
                                                            8
                                                        )
                                                    )
                                                    // Cancelling the dialog, for example with the back
                                                    // button, also goes through the same dispatcher.
                                                    dialog.setOnCancelListener(CancelCallbackListener(productChangedAction))
                                                    dialog.setContentView(dialogBinding.root)
                                                    // After a transparent background is set, the width
                                                    // is set to 85% of the usable width: 1000 px usable
                                                    // gives 850 px.
                                                    dialog.window!!.setBackgroundDrawable(ColorUtils.getDrawable(activity, R.color.transparent))
                                                    val layoutParams = WindowManager.LayoutParams()
                                                    // Copying the current attributes first keeps every
                                                    // other window setting; only the width changes.
                                                    layoutParams.copyFrom(dialog.window!!.attributes)
                                                    layoutParams.width = (activity.getUsableWidth() * 0.85f).toInt()
                                                    dialog.window!!.attributes = layoutParams
                                                    dialog.show()
                                                    // Returning here skips the exception below, which is
                                                    // reached only when a lookup returned null.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // missingId holds the last id that was tried, which is the one whose lookup
                    // came back null.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                } else {
                    // Addresses that already have a number skip the dialog and are shown at once.
                    with(SearchAddressActivity) { activity.showSelectedAddress(address) }
                }
            }

            2 -> {
                // The row hands its position; the prediction is read from the list it shows.
                val prediction = activity.model.predictions[o as Int]
                // Only the position and the address components are requested for the tapped
                // prediction.
                val request = FetchPlaceRequest.builder(
                    prediction.placeId,
                    CollectionUtils.listOfItems(Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
                ).setSessionToken(activity.model.sessionToken).build()
                // The token is dropped once it has been attached to a fetch, so later requests do
                // not reuse it.
                activity.model.sessionToken = null
                // A successful response goes back into this class as type 1. Failures go to
                // PredictionsFailureListener 1.
                activity.model.placesClient.fetchPlace(request)
                    .addOnSuccessListener(PredictionsSuccessListener(SearchAddressUiAction(activity, 1), 2))
                    .addOnFailureListener(PredictionsFailureListener(1))
            }

            else -> {
                // The text is cleared before the results are reset.
                activity.binding.etSearch.setText("")
                with(SearchAddressActivity) { activity.resetSearchResults() }
            }

        }
    }

}
