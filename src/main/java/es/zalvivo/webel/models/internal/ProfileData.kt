package es.zalvivo.webel.models.internal

import app.model.ProfileMenuItem
import java.io.Serializable

/**
 * One row of a profile menu: its icon, its title's string resource, an optional value shown with
 * it (the formatted balance, for one), and the kind of row, which is also its view type.
 */
class ProfileData(
    val icon: Int? = null,
    titleRes: Int,
    var info: String? = null,
    val profileDataType: ProfileMenuItem
) : Serializable {
    /** The string resource of the row's title. */
    val text: Int = titleRes
    /** Whether the row shows the badge dot instead of its arrow. */
    var hasBadge: Boolean = false
}
