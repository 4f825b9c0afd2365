/*
 * Handles two button actions on the address details screen, chosen by caseValue: 0 goes back, and
 * any other value submits the typed details. Submission hides the keyboard, shows loading on the
 * lower-bar button and sends a JSON body through submitAddressDetails inside launchCoroutine.
 * Then, on the main thread, it clears loading. When data came back, it updates the matching cached
 * address, returns RESULT_OK with the ticket id and the text, and finishes.
 */
package app.address.details

import android.app.Activity
import android.content.Intent
import app.model.hideKeyboard
import app.util.submitAddressDetails
import com.google.gson.JsonObject
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.address.addressDetails.AddressDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressDetailsAction(
    private val param: AddressDetailsActivity, private val caseValue: Int
) : () ->
Unit {
    override fun invoke() {
        when (caseValue) {
            0 -> {
                // Going through the back dispatcher lets any registered back callbacks run instead
                // of finishing the activity directly.
                param.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                with(param) {
                    binding.tiedDescription.clearFocus()
                    hideKeyboard(binding.tiedDescription)
                    setLoading(true, (binding.lowerBar as WebelLowerBar).button)
                    launchCoroutine {
                        val itemSelected = model.description
                        val description = binding.addressInput.editText?.text.toString()
                        // The body has the shape {"address": {"additionalDetails": text}}, so
                        // typing "2nd floor" sends {"address":{"additionalDetails":"2nd floor"}}.
                        val additionalInformation = JsonObject().apply {
                            add("address", JsonObject().apply {
                                addProperty(
                                    "additionalDetails", description
                                )
                            })
                        }

                        val result = submitAddressDetails(
                            param,
                            additionalInformation,
                            itemSelected,
                            true
                        )

                        // Everything after the request touches views or the activity, so it is
                        // switched to the main thread whatever dispatcher launchCoroutine used.
                        withContext(Dispatchers.Main) {
                            // Loading is cleared before the data check, so a response without data
                            // leaves the screen open and usable again.
                            setLoading(false)

                            result.let {
                                it.data?.let {

                                    val data = Intent()

                                    val addressDetails = binding.addressInput.editText?.text.toString()
                                    // The cached address whose id equals model.label gets the new
                                    // text and becomes the favourite. If no address matches, only
                                    // the result intent carries the text.
                                    UserSingleton.user.client.addresses.find { it.id == model.label }?.let {
                                        it.additional = addressDetails
                                        UserSingleton.user.client.setFavoriteAddressById(it.id)
                                    }
                                    // The response data is cast to String for the "ticketId"
                                    // extra, and any other type throws ClassCastException here.
                                    data.putExtra(
                                        "ticketId",
                                        it as String
                                    )
                                    data.putExtra(
                                        "addressDetails",
                                        addressDetails
                                    )
                                    // The caller receives RESULT_OK and both extras only on this
                                    // path, and the activity finishes right after.
                                    setResult(
                                        Activity.RESULT_OK, data
                                    )
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
