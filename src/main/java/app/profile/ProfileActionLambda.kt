package app.profile

import com.google.firebase.messaging.t_2
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity

// type 0: back, 1: scroll to ratings, 2: verified dialog, other: top professional dialog
class ProfileActionLambda(
    private val activity: MyProfileActivity,
    private val type: Int,
) : () -> Unit {

    override operator fun invoke() {
        when (type) {
            0 -> activity.onBackPressedDispatcher.d()
            // Scrolls to the top offset of the ratings widget, read at click time so it reflects
            // the current layout.
            1 -> activity.binding.nsvContent.v(activity.binding.wvRating.top, 250, false)
            2 -> {
                val dialog = t_2(activity)
                dialog.x(R.string.professional_listing_statistics_professional_verified_dialog_title)
                dialog.u(R.string.professional_listing_statistics_professional_verified_dialog_text)
                dialog.m(R.drawable.ic_verified, 70, 70)
                // Each dialog's button and dismiss callbacks are no-op ProfileDialogAction
                // instances, so closing only dismisses.
                t_2.p(dialog, R.string.understood, ProfileDialogAction.dialogTopAction, 2)
                dialog.a(ProfileDialogAction.dialogVerifiedAction)
            }
            else -> {
                val dialog = t_2(activity)
                dialog.x(R.string.professional_listing_statistics_professional_top_dialog_title)
                dialog.u(R.string.professional_listing_statistics_professional_top_dialog_text)
                // The top icon uses its own 59 by 66 size, unlike the square 70 by 70 verified
                // icon.
                dialog.m(R.drawable.ic_prof_top_coloured, 59, 66)
                t_2.p(dialog, R.string.understood, ProfileDialogAction.dialogTopLearnAction, 2)
                dialog.a(ProfileDialogAction.dialogStatsAction)
            }
        }
    }

}
