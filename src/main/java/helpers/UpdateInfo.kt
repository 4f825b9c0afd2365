package helpers

import app.model.Priority
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * What WebelApp stores as JSON under lastUpdateInfo (needUpdatePreferences) after an update check:
 * when it ran, the priority found (read back by UpdateChecker as typeUpdate) and the package.
 */
class UpdateInfo {
    var date: Date? = null

    @SerializedName("typeUpdate")
    var priority: Priority? = null

    var packageName: String? = null
}
