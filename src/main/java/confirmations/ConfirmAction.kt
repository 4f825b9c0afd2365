package confirmations

import android.content.Context
import callbacks.ActivityCallback
import com.google.firebase.messaging.ThreeViewBinding
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import app.model.ActivityNavigator

/**
 * Answer of a confirmation dialog shown from the professional profile; only a confirmed (true)
 * answer acts. Mode 4: sign off, from Google first when there is a sign-in client, then to the
 * welcome screen on a cleared task stack.
 */
class ConfirmAction(
    val fragment: ProfileProfessionalFragment,
    val binding: ThreeViewBinding,
    val context: Context,
    val mode: Int
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        when (mode) {
            4 -> {
                val task = fragment.googleSignInClient?.signOut()?.addOnCompleteListener(
                    context as BaseActivity<*>,
                    ActivityCallback(fragment, 11)
                )
                // Without a sign-in client no completion callback fires, so the welcome screen
                // opens here.
                if (task == null) {
                    ActivityNavigator(context, finishCaller = true, newTask = true).landingIntent()
                }
            }
        }
    }
}
