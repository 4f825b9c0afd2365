package calendar

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import com.google.gson.JsonObject
import common.Resource

/** Creates a calendar event from the request built by the add-event screen; data is true once it is saved. */
suspend fun addEvent(context: Context, jsonRequest: JsonObject, showDialog: Boolean): Resource<Boolean?> {
    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).createCalendarEvent(jsonRequest), showDialog)
    return Resource(if (apiResult.hasError) null else true)
}
