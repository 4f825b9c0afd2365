/*
 * Opens the work-areas selector for the signed-in professional, through ActivityNavigator's
 * preferences intent, once the professional's cityId matches a city in CitiesSingleton.cities.
 */
package app.badges

import android.app.Activity
import android.content.Context
import android.content.Intent
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import androidx.activity.result.ActivityResultLauncher
import app.model.ActivityNavigator
import app.model.SelectorType

/**
 * Alternate CityCheckWorkAreas Lambda
 */
class CityCheckWorkAreasAltLambda(private val context: Context, private val launcher: ActivityResultLauncher<*>?) : () -> Unit {

    /**
     * Same check as CityCheckWorkAreasLambda: an unknown city or a non-Activity context skips
     * navigation and returns Unit.
     */
    override fun invoke() {
        // find takes the first city with that id; duplicates do not matter.
        CitiesSingleton.cities.find { it.id == UserSingleton.user.professional.cityId }
        ?.run {
            if (context is Activity) {
                // The launcher's type argument is unchecked here; a null launcher stays null.
                ActivityNavigator(context, launcher as ActivityResultLauncher<Intent>?).preferencesIntent(SelectorType.WORK_AREAS_SELECTOR)
            } else {
                Unit
            }
        } ?: Unit
    }

}
