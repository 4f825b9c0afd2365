package leads

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity

/**
 * Results of the screens opened from the lead professionals list. Kind 0 is the listing viewer:
 * when it returns a listing id with its favourite state, that row is redrawn. The info screen
 * (kind 1) and the other screens return nothing to act on.
 */
class ActivityResultHandler(
    private val activity: AvailableProfessionalsLeadsActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val data = result.data ?: return
                val listingId = data.getStringExtra("listingId") ?: return
                activity.updateFavorites(hashMapOf(listingId to data.getBooleanExtra("isFavorite", false)))
            }
        }
    }
}
