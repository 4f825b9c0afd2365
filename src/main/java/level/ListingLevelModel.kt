package level

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.listing.level.ListingLevel

/**
 * State of the listing level screen: the level shown and the note it was fetched for (empty when
 * there is none).
 */
class ListingLevelModel : BaseDataModel() {
    var level = ListingLevel()
    private var note: String? = null

    fun getNote(): String = note ?: ""

    fun setNote(note: String?) {
        this.note = note
    }
}
