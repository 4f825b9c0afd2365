/*
 * Shows the request-opening alert dialog when the fragment has a context. The negative button and
 * the callback passed to show both close the screen. After that it stops the loading state on the
 * form's button.
 */
package app.opening

import com.cyvazo.AppHelpers
import app.util.AppUtils
import es.zalvivo.webel.R
import com.google.firebase.messaging.AlertDialogBuilder

class OpeningDialogCoroutine(
    private val fragment: RequestOpeningFragment,
) {

    suspend operator fun invoke(
    ) {
        // With no context no dialog appears, but the button loading below is still turned off.
        fragment.getContext2()?.let { context ->
            val dialog = AlertDialogBuilder.create(context, R.string.request_opening_dialog_title, R.string.request_opening_dialog_text)
            dialog.setNegativeButton(
                R.string.understood,
                onClick = DialogCallbackAction(fragment, 0)
            )
            dialog.show(
                DialogCallbackAction(fragment, 1)
            )
        }

        // Indicamos el estado
        val stateView = fragment.findMunicipalityView()
        stateView?.button?.let {
            AppUtils.showButtonLoading(fragment, false, it)
        }
    }
}
