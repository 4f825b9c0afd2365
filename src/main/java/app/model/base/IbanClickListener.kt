/*
 * Handles taps on the IBAN form, and the action code picks what happens. Code 0 goes back, 1
 * validates and submits, and 2 or any other code clears input errors. On submit, the account
 * number is cleaned and checked first, then the address fields. A JSON body is then built and sent
 * with PaymentRequests.fetchBankAccount in a coroutine. Back on the main thread, the code either
 * returns the saved BankAccount to the caller or shows the error.
 */
package app.model.base

import android.app.Activity
import android.content.Intent
import api.ErrorDialogs
import api.sync.PaymentRequests
import app.model.ApiErrorCode
import app.model.hideKeyboardFromActivity
import app.util.AppUtils
import app.util.StringManagerProvider
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.iban.IbanActivity
import es.zalvivo.webel.models.BankAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IbanClickListener(
  private val activity: IbanActivity,
  private val action: Int
): () -> Unit {
  
  override fun invoke() {
    when (action) {
      0 -> activity.onBackPressedDispatcher.onBackPressed()
      
      1 -> with(activity.binding) {
        // The form's fields, under the names this listener reads them by.
        val cardContainer = wtilIban
        val sideLayout = wtilName
        val bottomBar = wtilStreet
        val actionLayout = wtilBuildingFloorDoor
        val topGuide = wtilCity
        val bottomLayout = wtilPostalCode
        val extraBar = wtilProvince
        val secondaryLayout = wlbSaveBillingMethod
        // The keyboard is hidden and focus is removed from the text fields before their contents
        // are read and validated.
        hideKeyboardFromActivity(activity)
        cardContainer.clearFocus()
        sideLayout.clearFocus()
        bottomBar.clearFocus()
        actionLayout.clearFocus()
        topGuide.clearFocus()
        bottomLayout.clearFocus()
        extraBar.clearFocus()
        
        // Strip punctuation and underscores from the account number
        cardContainer.text = cardContainer.text.replace("[^\\w\\s]".toRegex(), "").replace("_","")
        cardContainer.validate()
        // The other fields are validated only after the account number passes; if it fails, the
        // number's own error is the only feedback.
        if (!cardContainer.hasError) {
          sideLayout.validate()
          bottomBar.validate()
          topGuide.validate()
          bottomLayout.validate()
          extraBar.validate()
          // The building/floor/door field is never validated here, so it cannot block submission.
          if (!cardContainer.hasError
            && !sideLayout.hasError
            && !bottomBar.hasError
            && !topGuide.hasError
            && !bottomLayout.hasError
            && !extraBar.hasError)
          {
            activity.setLoading(true, secondaryLayout.button)
            val jsonObject = JsonObject().apply {
              addProperty("accountNumber", cardContainer.text)
              addProperty("ownerName", sideLayout.text)
              addProperty("street", bottomBar.text)
              // The extra address line is optional and is sent only when it has non-whitespace
              // text.
              if(!actionLayout.text.isBlank()) addProperty("additionalInfo",actionLayout.text)
              addProperty("city", topGuide.text)
              addProperty("zipCode", bottomLayout.text)
              addProperty("province", extraBar.text)
            }
            
            activity.launchCoroutine {
              val response = PaymentRequests.fetchBankAccount(activity, jsonObject)
              
              // Loading state and dialogs touch views, so the response is handled on the main
              // dispatcher.
              withContext(Dispatchers.Main) {
                activity.setLoading(false, secondaryLayout.button)
                when {
                  // A non-null data field means success, and that data is expected to be a
                  // BankAccount.
                  response.data != null -> {
                    val result = response.data as BankAccount
                    
                    val popUp = AlertDialogBuilder(activity).apply {
                      setTitle(R.string.account_saved)
                      setMessage(R.string.your_account_saved_correctly)
                      hideCloseButton()
                      // Pressing the button returns the account to the caller under the
                      // "bankAccount" extra with RESULT_OK, then finishes.
                      setNegativeButton(R.string.got_it) {
                        val data = Intent()
                        data.putExtra("bankAccount", result)
                        activity.setResult(Activity.RESULT_OK, data)
                        activity.finish()
                      }
                    }
                    popUp.a {
                      val data = Intent()
                      data.putExtra("bankAccount", result)
                      activity.setResult(Activity.RESULT_OK, data)
                      activity.finish()
                    }
                  }
                  // When the server rejects the account number, the error is shown on the IBAN
                  // field itself instead of in a dialog.
                  response.response.errorInfo.internalCode == ApiErrorCode.BankAccountNumberNotValid -> {
                    cardContainer.updateError(StringManagerProvider.getManager().getString(R.string.error_invalid_iban), true)
                  }
                  else -> ErrorDialogs.showRequestError(activity, response.response)
                }
              }
            }
          } else {
            // This runs when any address field fails; the dialog's callback clears the form's
            // input errors.
            AppUtils.showAlertDialog(
              activity, message = R.string.error_empty_fields, positiveButton = R.string.accept,
              callback = IbanChangeListener(activity,0)
            )
          }
        }
      }
      2 -> IbanActivity.clearInputErrors(activity)
      else -> IbanActivity.clearInputErrors(activity)
    }
  }
}
