/*
 * Coroutine body that reads the user's favorite (or first) address from UserSingleton, fetches
 * that address's work area through the presenter, and then passes it to WorkAreaHandler on the
 * main thread.
 */
package app.booking5

import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.city.WorkArea
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkAreaLoadLambda(
    private val presenter: BudgetSummaryPresenter,
    private val activity: BaseActivity<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val favoriteAddress = UserSingleton.user.client.getFavoriteOrFirstAddress()
        val workAreaId = favoriteAddress.workAreaId
        // The fetch result is cast to a nullable WorkArea, so a null result reaches
        // WorkAreaHandler as null.
        val workArea = presenter.fetchWorkArea(workAreaId) as WorkArea?

        withContext(Dispatchers.Main) {
            // WorkAreaHandler gets the activity, so it runs on the main dispatcher.
            WorkAreaHandler(workArea, activity, presenter).invoke()
        }
    }
}
