/*
 * Callback that calls myListingIntent on a SnackbarBuilder built with the context and the
 * fragment's opportunitiesResultLauncher, each time it runs.
 */
package professional.requests

import android.content.Context
import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment

class RecyclerActionLambda(
    private val context: Context,
    private val fragment: RequestProfessionalFragment
) : () -> Unit {
    override fun invoke() {
        SnackbarBuilder(context, fragment.opportunitiesResultLauncher).myListingIntent()
    }
}
