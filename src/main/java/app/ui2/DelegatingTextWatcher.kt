/*
 * A single TextWatcher serves many edit fields: the constructor's kind picks one branch of
 * afterTextChanged, and that branch casts target to the screen or view it expects. The branches
 * cut over-long text, validate prices, switch buttons, hints and error states, start place
 * predictions or filter a country list. Any kind other than 0 to 12 falls into the country picker
 * branch. A target of the wrong type makes that branch's cast throw ClassCastException. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import android.view.View
import app.account.mapping.PredictionsFailureListener
import countryselect.CountryPickerController
import app.dimens.hide
import app.dimens.show
import app.model.PredictionsSuccessListener as TaskSuccessListener
import app.model.isValidAmountInput
import app.pricing.PriceDurationWritableView
import app.action.SearchAddressUiAction as PredictionsCallback
import app.util.StringManagerProvider
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelFlagPhoneSelector
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.login.forgotPassword.ForgotPasswordActivity
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.platform.address.addressDetails.AddressDetailsActivity
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity
import es.zalvivo.webel.domain.professionals.preferences.minimumPrice.MinimumPriceActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import java.util.Locale

class DelegatingTextWatcher(
    val target: Any,
    val kind: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Each branch begins with a cast statement, which smart-casts target for the rest of the
        // branch or throws before any view is touched.
        when (kind) {
            0 -> {
                target as AdditionalCommentsView
                target.binding.txtError.hide()
                // Text over 1000 characters is cut back to its first 1000: pasting 1200 characters
                // leaves 1000. Editing the Editable here calls this watcher again, and that pass
                // finds length 1000 and changes nothing.
                if (s!!.length > 1000) {
                    s.replace(0, s.length, s.subSequence(0, 1000))
                }
            }

            1 -> {
                target as WebelFlagPhoneSelector
                val length = s!!.length
                // The selector's phone callback gets the current text length, counting every
                // character; then each error indicator on the selector is cleared.
                target.phoneCallback?.invoke(length)
                (target.binding.textInputLayout as TextInputLayout).isErrorEnabled = false
                target.setHasError(false)
                target.setApiErrorCode(null)
            }

            2 -> {
                target as PriceDurationWritableView
                val input = target.binding.wetPrice
                // Only input typed while the price field has focus is checked, so text set while
                // it is unfocused is left alone.
                if (input.hasFocus()) {
                    // Text that isValidAmountInput(3, 1) accepts is stored and reformatted.
                    // Rejected text is replaced by the last stored priceStr, which undoes the
                    // keystroke.
                    if (s!!.isValidAmountInput(3, 1)) {
                        // The currency string resource is stripped, so priceStr keeps only the
                        // amount.
                        target.priceStr =
                            s.toString().replace(
                                StringManagerProvider.get().getString(R.string.webel_generic_currency),
                                ""
                            )
                        // The watcher is detached while updatePriceText rewrites the field, so
                        // that rewrite does not run this branch again; it is attached again
                        // straight after.
                        input.removeTextChangedListener(this)
                        target.updatePriceText()
                        val text = input.getText()
                        // The cursor goes one place before the end: text of length 3 gives
                        // selection 2. Blank text gives 0.
                        input.setSelection(
                            if (text == null || text.isBlank()) 0 else (input.getText()?.length ?: 1) - 1
                        )
                        input.addTextChangedListener(this)
                        target.onEditChangeCallback?.invoke()
                    } else {
                        s.replace(0, s.length, target.priceStr)
                    }
                }
            }

            3 -> {
                target as ForgotPasswordActivity
                // Any non-whitespace character enables the main button; empty or whitespace-only
                // text disables it.
                if (!s!!.trim().isBlank()) {
                    target.binding.mainButton.setEnable(true)
                } else {
                    target.binding.mainButton.setEnable(false)
                }
            }

            4 -> {
                target as ChatActivity
                // The same rule drives the chat send button: whitespace-only messages keep it
                // disabled.
                if (!s!!.trim().isBlank()) {
                    target.setSendButtonEnabled(true)
                } else {
                    target.setSendButtonEnabled(false)
                }
            }

            5 -> {
                // Unlike the branches above, any character, whitespace included, enables the
                // lower-bar button here.
                target as AddressDetailsActivity
                (target.binding.k as WebelLowerBar).setButtonEnable(s.toString().length > 0)
            }

            6 -> {
                target as AddressMapActivity
                // The hint for adding address details shows only while the field is empty or s is
                // null.
                if (s == null || s.length == 0) {
                    target.binding.txtAddAddressDetails.visibility = View.VISIBLE
                } else {
                    target.binding.txtAddAddressDetails.visibility = View.GONE
                }
            }

            7 -> {
                // Blank text clears the earlier results and hides the clear icon, and no
                // prediction request is made.
                if (s.toString().isBlank()) {
                    target as SearchAddressActivity
                    with(SearchAddressActivity) { target.resetSearchResults() }
                    target.binding.ivClear.hide()
                } else {
                    target as SearchAddressActivity
                    target.binding.ivClear.show()
                    val text = s.toString()
                    // The session token is created lazily and stored on the model, so later
                    // queries reuse it while it stays set.
                    if (target.model.sessionToken == null) {
                        target.model.sessionToken = AutocompleteSessionToken.newInstance()
                    }
                    // Predictions are limited to Spain ("ES") and to the address type, with the
                    // whole current text as the query.
                    val request = FindAutocompletePredictionsRequest.builder()
                        .setCountries("ES")
                        .setTypesFilter(listOf("address"))
                        .setSessionToken(target.model.sessionToken)
                        .setQuery(text)
                        .build()
                    // The query runs asynchronously. Success goes through a TaskSuccessListener
                    // that wraps a PredictionsCallback bound to this activity, and failure goes to
                    // a PredictionsFailureListener.
                    val task = target.model.placesClient.findAutocompletePredictions(request)
                    val callback = PredictionsCallback(target, 0)
                    task.addOnSuccessListener(TaskSuccessListener(callback, 1))
                        .addOnFailureListener(PredictionsFailureListener(0))
                }
            }

            8 -> {
                target as DescriptionListingActivity
                // Every edit clears the previous API result before the length check runs.
                target.viewModel.apiResult = null
                // Fifty or more non-blank characters enable the button and mark the model dirty.
                // Shorter text disables the button but leaves dirty as it was.
                if (!s!!.isBlank() && s.length >= 50) {
                    target.binding.wlbNext.setButtonEnable(true)
                    target.viewModel.dirty = true
                } else {
                    target.binding.wlbNext.setButtonEnable(false)
                }
            }

            9 -> {
                target as MinimumPriceActivity
                val priceInput = target.binding.wetPrice
                // The price input's error state and the minimum-price error text are cleared only
                // while the user is typing in that field.
                if (priceInput.hasFocus()) {
                    target.binding.wetPrice.updateErrorState(false, true)
                    target.binding.txtMinimumPriceError.hide()
                }
            }

            10 -> {
                target as DisputeActivity
                // Any edit clears the error shown on the reason field.
                target.binding.tilReason.isErrorEnabled = false
            }

            11 -> {
                target as DeleteAccountActivity
                // Any character, whitespace included, enables the delete button; only empty text
                // disables it.
                if (s!!.length > 0) {
                    target.binding.wbtnDelete.setEnable(true)
                } else {
                    target.binding.wbtnDelete.setEnable(false)
                }
            }

            12 -> {
                target as EditProfileActivity
                // The stored request error is cleared on each edit. Save is enabled only while the
                // text differs from the user's stored client description, so typing the original
                // back disables it again.
                target.dataModel.requestError = null
                (target.binding.wlbSave as WebelLowerBar).setButtonEnable(s.toString() != UserSingleton.user.client.description)
            }

            else -> {
                target as CountryPickerController
                // The filtered list is rebuilt from scratch on every change, never narrowed in
                // place.
                target.filteredCountries.clear()
                // A blank query restores the full country list and always shows the list view.
                if (s.toString().isBlank()) {
                    target.filteredCountries.addAll(target.countries)
                    target.binding?.txtNoMatch?.visibility = View.GONE
                    target.binding?.rvCountry?.visibility = View.VISIBLE
                    target.adapter?.notifyDataSetChanged()
                } else {
                    // Matching is a case-insensitive substring test under Locale.ROOT, so "spa"
                    // matches a country named "Spain".
                    for (country in target.countries) {
                        if (country.name.lowercase(Locale.ROOT)
                                .contains(s.toString().lowercase(Locale.ROOT))
                        ) {
                            target.filteredCountries.add(country)
                        }
                    }
                    // With no matches the no-match text appears and the list becomes INVISIBLE,
                    // which keeps its layout space.
                    target.binding!!.txtNoMatch.visibility =
                        if (target.filteredCountries.isEmpty()) View.VISIBLE else View.GONE
                    target.binding!!.rvCountry.visibility =
                        if (target.filteredCountries.isEmpty()) View.INVISIBLE else View.VISIBLE
                    target.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
