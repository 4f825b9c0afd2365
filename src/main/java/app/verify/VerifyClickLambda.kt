/*
 * Acts as a single-argument callback for the verify screen, where kind decides both what the
 * argument must be and what happens with it. Kinds 0 to 5 treat the argument as a clicked View and
 * delegate to onClick. Kind 6 stores it as the obverse image Uri, and any other kind stores it as
 * the reverse image Uri. In onClick, kinds 0 and 1 show the photo example, kinds 2 and 3 open the
 * obverse picker, and the rest open the reverse picker.
 */
package app.verify

import android.net.Uri
import android.view.View
import app.dimens.UiUtils
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity

class VerifyClickLambda(val activity: VerifyActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5 -> {
                // The non-null cast throws if a click kind receives null or anything that is not a
                // View.
                onClick(obj as View)
            }
            6 -> {
                // The cast is nullable, so a null argument clears the stored obverse Uri rather
                // than failing.
                val uri = obj as Uri?
                activity.model.obverseUri = uri
            }
            else -> {
                val uri = obj as Uri?
                activity.model.reverseUri = uri
            }
        }
    }

    fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 differ only in this boolean. Both pass the current checked state
                // of radioOne, radioTwo and radioGroupReverse.
                UiUtils.showVerifyPhotoExample(
                    activity, true,
                    activity.binding.radioOne.isChecked,
                    activity.binding.radioTwo.isChecked,
                    activity.binding.radioGroupReverse.isChecked
                )
            }
            1 -> {
                UiUtils.showVerifyPhotoExample(
                    activity, false,
                    activity.binding.radioOne.isChecked,
                    activity.binding.radioTwo.isChecked,
                    activity.binding.radioGroupReverse.isChecked
                )
            }
            2 -> {
                VerifyActivity.onObverseClicked(activity)
            }
            3 -> {
                VerifyActivity.onObverseClicked(activity)
            }
            4 -> {
                VerifyActivity.onReverseClicked(activity)
            }
            else -> {
                VerifyActivity.onReverseClicked(activity)
            }
        }
    }
}
