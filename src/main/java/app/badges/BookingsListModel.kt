package app.badges

import android.content.Context
import app.util.AppUtils

/**
 * The local data a signed-out user must not leave behind: the chat messages kept in ObjectBox.
 */
object BookingsListModel {

    fun clearLocalData(context: Context) {
        AppUtils.getMessageBox()?.removeAll()
    }
}
