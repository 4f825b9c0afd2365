/*
 * Callback that opens the rating viewer for the given rating id, without reading any presenter
 * state.
 */
package app.booking4

import app.model.ActivityNavigator
import es.zalvivo.webel.core.bases.activities.BaseActivity

class OpenRatingDetails(
    private val context: BaseActivity<*>
) : (String) -> Unit {
    override fun invoke(ratingId: String) {
        ActivityNavigator(context).ratingViewerIntent(ratingId)
    }
}
