/*
 * Wraps a Context as a no-argument callback that, when run, calls showDialog on it with the
 * SupportTopic.CreateCategory topic.
 */
package es.zalvivo.webel.models.internal

import android.content.Context
import app.model.SupportTopic
import app.model.showDialog

class SupportActionsCompanionCreateBookingHelpSupportActionsClosure(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        context.showDialog(topic = SupportTopic.CreateCategory)}
}
