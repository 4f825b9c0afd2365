/*
 * Single-argument callback whose untyped parameter means something different per mode. Mode 0
 * expects a Boolean and calls showMessage with false, and mode 1 scrolls the fragment's binding to
 * an Int y position. Any other mode opens a chat with the professional, prefilled with a formatted
 * budget-request greeting.
 */
package app.booking4

import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import app.model.ActivityNavigator
import app.util.AppUtils

class BookingModeLambda(
    private val fragment: DetailsProfessionalController,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val shouldClose = param as Boolean
                AppUtils.showMessage(fragment, false)
            }

            1 -> {
                // param must be a non-null Int; null or any other type makes the cast throw.
                val scrollToY = param as Int
                with(AppUtils) { fragment.scrollBindingTo(scrollToY) }
            }

            else -> {
                val shouldSubmit = param as Boolean

                // Without a context no chat is opened. The greeting template is filled through
                // StringManagerVariables before being passed as chatMessage.
                fragment.getContext()?.let { ctx ->
                    val activityNavigator = ActivityNavigator(ctx)
                    val userId = fragment.state.getProfessionalId()
                    val businessId = fragment.state.getCategoryId()
                    val formatter = TemplateFormatter.getInstance()
                    val variables = StringManagerVariables(professionalName = fragment.state.toJson())

                    activityNavigator.chatIntent(
                        userId = userId,
                        categoryId = businessId,
                        chatMessage = formatter.format(
                            formatter.getString(R.string.hello_professional_i_would_receive_budget_services),
                            variables
                        )
                    )
                }
            }
        }
    }
}
