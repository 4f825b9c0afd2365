package helpers

import android.content.Context
import app.model.AppPreferences
import es.zalvivo.webel.models.User

object RoleHelper {

    /** True while the stored register source is the professional one. */
    fun hasProfessionalRole(context: Context): Boolean =
        AppPreferences.getRegisterSource(context) == User.RegisterSource.Professional
}
