/*
 * Holds whether the modal should appear and how often it has appeared, which Gson turns into a
 * JSON string.
 */
package es.zalvivo.webel.models.internal.payments

import com.google.gson.Gson
import java.io.Serializable

class BringFriendsEarnMoneyModalPreferences: Serializable {

    var needToBeShown = false
    var timesShowed = 0

    fun toJsonString(): String {
        return Gson().toJson(this)
    }

}
