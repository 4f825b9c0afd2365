/*
 * Holds the due and shown flags for two reminders, which Gson turns into a JSON string.
 */
package es.zalvivo.webel.models.internal.payments

import com.google.gson.Gson
import java.io.Serializable

class BoostProfileReminderModalPreferences: Serializable{

    var reminder1 = false
    var reminder1Showed = false
    var reminder2 = false
    var reminder2Showed = false

    fun toJsonString(): String{
        return Gson().toJson(this)
    }

}
