/*
 * Wraps a Context as a no-argument callback that, when run, calls showDialog on it with the
 * SupportTopic.HelpFindingProfessional topic.
 */
package es.zalvivo.webel.models.internal

import android.content.Context
import app.model.SupportTopic
import app.model.showDialog

class SupportActionsCompanionCreateBookingHelpSupportActionsClosure2(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        context.showDialog(topic = SupportTopic.HelpFindingProfessional)}
}
