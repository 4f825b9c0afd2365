package app.booking.flow

import android.app.Activity
import app.model.ActivityNavigator
import app.webel.util.ProfileRepository
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes through [ProfileRepository] for [activity], then on the main thread opens the
 * navigator and shows the message for this presenter.
 */
internal suspend fun RequestDetailPresenter.launchActivityCoroutine(activity: Activity) {
    // The refresh finishes before the main-thread block starts, so the navigator opens only after
    // it returns.
    ProfileRepository.loadProfessionalSchedule(activity, false)

    // Navigation and the message run on the main thread because both touch UI.
    withContext(Dispatchers.Main) {
        val nav = ActivityNavigator(
            context = activity,
            newTask = true,
        )
        nav.homeIntent()
        AppUtils.showMessage(
            presenter = this@launchActivityCoroutine,
        )
    }
}
