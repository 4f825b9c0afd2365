/*
 * Click handler that runs one chat-header action chosen by the fixed action code; the clicked view
 * is ignored and unset callbacks do nothing.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelChatHeader

class ChatHeaderClickHandler(
    val chatHeader: WebelChatHeader,
    val action: Int,
) : (View) -> Unit {

    override fun invoke(v: View) {
        // Codes 0, 5, 10 and 17 all invoke onGoToCreateBudget; any code not listed, such as 20 or
        // -1, reaches onServiceInfoClick.
        when (action) {
            0 -> chatHeader.onGoToCreateBudget?.invoke()
            11, 2, 9, 6, 1, 12, 18 -> WebelChatHeader.goToSupportSections(chatHeader)
            14, 7, 3 -> chatHeader.onGoToProfessionalDetails?.invoke()
            15, 4, 8 -> chatHeader.onShareLink?.invoke()
            10, 5, 17 -> chatHeader.onGoToCreateBudget?.invoke()
            13, 19 -> chatHeader.onAddToCalendar?.invoke()
            16 -> chatHeader.onCannotFindAddress?.invoke()
            else -> chatHeader.onServiceInfoClick?.invoke()
        }
    }

}
