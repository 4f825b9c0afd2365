/*
 * Runs one of two actions on the email-entry screen, chosen by caseIndex. 0 validates the input
 * and returns the trimmed email as the screen's result, and any other value behaves like a back
 * press.
 */
package app.insertemail

import android.app.Activity
import android.content.Intent

import es.zalvivo.webel.domain.auth.login.insertEmail.InsertEmailActivity

class InsertEmailAction(
        val activity: InsertEmailActivity,
        val caseIndex: Int
): () -> Unit  {
    override fun invoke() {
        when(caseIndex) {
            0-> {
                activity.binding.inputLayout.validate()
                // validate() must run first so hasError reflects the current text. If there is an
                // error, the screen stays open and nothing is returned.
                if (!activity.binding.inputLayout.hasError) {
                    val i = Intent()
                    i.putExtra("email", activity.binding.inputLayout.text.trim().toString())
                    activity.setResult(Activity.RESULT_OK, i)
                    activity.finish()
                }
            }

            else-> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            
        }
    }
}
