package app.addevent

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent.AddEventActivity

class AddEventSaveLambda (val activity: AddEventActivity) : () -> Unit {
    override fun invoke() {
        save()
    }

    /**
     * Função responsável pelo lançamento do evento
     */
    private fun save() {
        // Tab position picks the fragment to read (the weekly one may give null), and an unknown
        // tab sends an empty JSON object.
        val jsonRequest = when (activity.binding.tlFragments.selectedTabPosition) {
            0 -> activity.firstTab.toJson()
            1 -> activity.secondTab.toJson()
            2 -> activity.thirdTab.toJson()
            else -> JsonObject()
        }

        // A null request does nothing and the button is not set loading.
        jsonRequest?.let { request ->
            activity.setLoading(true, activity.binding.lowerBar.button)
            activity.launchCoroutine { addEventSubmitCoroutine(activity, request) }
        }
    }
}
