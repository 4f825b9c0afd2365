/*
 * Acts, by kind, as a uri callback or a click listener: kind 0 stores a non-null uri in the data
 * model's photoUri, and other kinds expect a View and open the photo picker.
 */
package app.profile.personalinfo

import android.net.Uri
import android.view.View
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity

/**
 * Lambda function for the `PersonalInformationActivity` class.
 */
class PersonalInfoUriOrClickLambda(
    val context: PersonalInformationActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { // Save image uri
                p1?.let { context.dataModel.photoUri = p1 as Uri? }
            }

            else -> { // Open image picker
                p1 as View
                context.openPhotoPicker()
            }
        }
    }
}
