/*
 * Runs one profile-screen action, chosen by a type fixed at construction: back navigation,
 * scrolling the content to the rating view, or one of two information dialogs built with
 * AlertDialogBuilder. BindProfileCoroutine creates these instances for the header listeners and
 * for the request-error accept action.
 */
package app.profile

import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity

// type 0: back, 1: scroll to ratings, 2: verified dialog, other: top professional dialog
class ProfileActionLambda(
    private val activity: MyProfileActivity,
    private val type: Int,
) : () -> Unit {

    override operator fun invoke() {
        when (type) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            // Scrolls the content to the rating view's top offset over 250 ms, with x kept at 0.
            1 -> activity.binding.nsvContent.smoothScrollTo(0, activity.binding.wvRating.top, 250)
            2 -> {
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle(R.string.professional_listing_statistics_professional_verified_dialog_title)
                dialog.setMessage(R.string.professional_listing_statistics_professional_verified_dialog_text)
                dialog.setImage(R.drawable.ic_verified, 70, 70)
                // In both dialog branches, the button callback and the show callback are shared
                // ProfileDialogAction instances whose invoke does nothing.
                dialog.setNegativeButton(R.string.understood, onClick = ProfileDialogAction.dialogTopAction)
                dialog.show(ProfileDialogAction.dialogVerifiedAction)
            }
            else -> {
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle(R.string.professional_listing_statistics_professional_top_dialog_title)
                dialog.setMessage(R.string.professional_listing_statistics_professional_top_dialog_text)
                dialog.setImage(R.drawable.ic_prof_top_coloured, 59, 66)
                dialog.setNegativeButton(R.string.understood, onClick = ProfileDialogAction.dialogTopLearnAction)
                dialog.show(ProfileDialogAction.dialogStatsAction)
            }
        }
    }

}
