package resultcontracts

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for one runtime permission (the input) and hands back whether it was granted, as a Boolean;
 * a refusal is what sends the user on to the app's settings. The argument picks which permission
 * flow of the screen this launcher serves.
 */
class SettingsResultContract(val flow: Int) : ActivityResultContract<String, Any?>() {
    private val request = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: String): Intent = request.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Any?>? =
        if (context.checkSelfPermission(input) == PackageManager.PERMISSION_GRANTED) SynchronousResult(true) else null

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = request.parseResult(resultCode, intent)
}
