/*
 * Runs a main form action chosen by the index given at construction, and invoke hands every index
 * to invokeAction. Index 0 refreshes the price and then reports the step responses to the listener
 * as "mainFormSelected". Index 1 only refreshes the price, 2 sends the listener a chat greeting,
 * and any other index goes back.
 */
package app.availability

import app.util.StringManagerProvider as TextResolverProvider
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

class FragmentActionLambda(private val index: Int, private val fragment: MainFormFragment) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> invokeAction()
            1 -> invokeAction()
            2 -> invokeAction()
            else -> invokeAction()
        }
    }

    fun invokeAction() {
        when (index) {
            0 -> {
                fragment.refreshPrice()
                fragment.listener?.onResult(fragment.stepperResponses, "mainFormSelected")
            }
            1 -> {
                fragment.refreshPrice()
            }
            2 -> {
                // Nothing is sent when no listener is set.
                fragment.listener?.let {
                    val textResolver = TextResolverProvider.current()
                    val variables = StringManagerVariables(null, null, null, AppHelpers.professionalName(fragment.bookingData))
                    // The greeting is a string template with the professional's name put in as the
                    // fourth variable, reported under the "goToChat" key.
                    it.onResult(textResolver.replaceVariables(textResolver.getString(R.string.hello_professional_i_would_receive_budget_services), variables), "goToChat")
                }
            }
            else -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
