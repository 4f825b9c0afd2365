/*
 * Guide click callback that passes the clicked guide's type to guideIndexIntent on a
 * SnackbarBuilder built from the context and the fragment's receivedResultLauncher.
 */
package professional.requests

import android.content.Context
import app.model.ActivityNavigator as SnackbarBuilder
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.models.internal.guide.Guides

class GuideClickHandler(
    private val context: Context,
    private val fragment: RequestProfessionalFragment
) : (Guides.Guide) -> Unit {
    override fun invoke(data: Guides.Guide) {
        SnackbarBuilder(context, fragment.receivedResultLauncher).guideIndexIntent(data.type)
    }
}
