/*
 * A callback whose behaviour depends on the action code it was built with. Code 0 clears the IBAN
 * form's input errors and code 1 opens a dialog explaining what an IBAN is. Any other code shows a
 * bad-format warning when asked to; that warning's button and close callbacks are
 * IbanClickListener codes 2 and 3, and both of them clear input errors.
 */
package app.model.base

import android.view.View
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.iban.IbanActivity

class IbanChangeListener(
  private val activity: IbanActivity,
  private val action: Int
): (Any?) -> Unit {
  
  override fun invoke(flag: Any?) {
    when (action) {
      // The flag must be a non-null Boolean, but code 0 ignores its value and only clears errors.
      0 -> invoke(flag!! as Boolean)
      1 -> {
        // This cast only checks that a non-null View was passed; the view itself is not used.
        flag!! as View
        val popUp = AlertDialogBuilder(activity).apply {
          setTitle(R.string.what_is_iban)
          setMessage(R.string.the_iban_is_a_bank_code)
          setNegativeButton(R.string.got_it)
        }
        popUp.show(null)
      }
      else -> invoke(flag!! as Boolean)
    }
  }
  
  operator fun invoke(show: Boolean) {
    when (action) {
      0-> IbanActivity.clearInputErrors(activity)
      else-> if (show) {
        val popUp = AlertDialogBuilder(activity).apply {
          setTitle(R.string.iban_bad_format)
          setMessage(R.string.iban_bad_format_example)
          hideCloseButton()
          setNegativeButton(R.string.got_it,
            onClick = IbanClickListener(activity,2)
          )
        }
        popUp.show(
          IbanClickListener(activity,3)
        )
      }
    }
  }
}
