package insertname

import android.app.Activity
import android.content.Intent

import es.zalvivo.webel.domain.auth.login.insertName.InsertNameActivity

/**
 * Index 0 returns the validated, trimmed name as "clientName"; any other index goes back. The
 * same indices are used by InsertEmailAction.
 */
class InsertNameAction(
        val activity: InsertNameActivity,
        val caseIndex: Int
): () -> Unit  {
    override fun invoke() {
        when(caseIndex) {
            0-> {
                activity.binding.inputLayout.validate()
                if (!activity.binding.inputLayout.hasError) {
                    val i = Intent()
                    i.putExtra("clientName", activity.binding.inputLayout.text.trim().toString())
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
