/*
 * Opens InfoFormActivity from the WebelInfo's context. It passes the professional questions as
 * "professionalFormInfo" and the questions as "professionalForm", and it can be called as a plain
 * no-argument function.
 */
package app.form

import android.content.Intent
import es.zalvivo.webel.components.listingForm.infoForm.WebelInfo
import es.zalvivo.webel.domain.professionals.listing.infoForm.InfoFormActivity
import app.model.ActivityNavigator

class OpenInfoFormAction(private val info: WebelInfo) : () -> Unit {
    override fun invoke() {
        val navigator = ActivityNavigator(info.context)

        val professionalQuestions = info.professionalQuestions
        val questions = info.questions

        val intent = Intent(navigator.context, InfoFormActivity::class.java)
        intent.putExtra("professionalFormInfo", professionalQuestions)
        intent.putExtra("professionalForm", questions)
        navigator.launch(intent)
    }
}
