package bravenix

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.promotions.braveNix.BraveNixModal

class ShowModalAction(private val modal: BraveNixModal) : () -> Unit  {

    override fun invoke() {
        // finishCurrent = true closes the modal as the next screen opens.
        val navigator = ActivityNavigator(modal, finishCaller = true)
        navigator.braveNixIntent()
    }
}
