/*
 * Wraps the chat backend calls as suspend functions that each build a request, send it through the
 * shared API call manager and, when the result has no error, replace its data with a typed value
 * parsed from the response. Every function follows the same order: get the call manager from
 * StringManagerProvider, build a service from ApiFactory with a context and sometimes a number and
 * token, issue one call, process it, then hydrate. On error the processed result is returned
 * untouched, so callers check hasError before casting data. The object keeps no state of its own.
 */
package api.sync

import app.badges.getApiCallManager
import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.model.MessageType
import app.util.StringManagerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader
import es.zalvivo.webel.models.internal.messaging.chat.Message

object ChatRepository {

    /**
     * Posts a message payload to the given chat and returns the server's copy as a Message marked
     * as the current user's own; errors are never silent, because false is passed to
     * processResponse.
     */
    suspend fun sendMessage(
        activity: ChatActivity,
        payload: JsonObject,
        chatId: String,
        token: String?
    ): ApiResult {

        val logger = ApiCallManager.logger
        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(activity, 2, token)

        val call = service.sendChatMessage(chatId, payload)
        val result = apiCallManager.processResponse(call, false)

        if (!result.hasError) {
            // The response data object is hydrated into a fresh Message, which becomes the result
            // data below.
            val msG = Message().hydrateMessage(result.response.getData().getAsJsonObject())

            // A message with an image becomes MY_IMAGE and any other becomes MY_MESSAGE, so the
            // sender's own entry gets the matching type.
            msG.type = if (msG.hasImage()) MessageType.MY_IMAGE else MessageType.MY_MESSAGE
            result.data = msG
        }

        return result
    }

    /**
     * Opens a chat with another user. On success data holds the hydrated Chat, and silent decides
     * whether errors are reported.
     */
    suspend fun createChat(
        aContext: Context,
        userCode: String,
        originCode: String,
        appMode: Int,
        token: String?,
        silent: Boolean
    ): ApiResult {
        // The body sends userCode as "user", originCode as "category" and the numeric appMode.
        val body = JsonObject()
        body.addProperty("user", userCode)
        body.addProperty("category", originCode)
        body.addProperty("appMode", appMode)

        val logger = ApiCallManager.logger
        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(aContext, 2, token)

        val call = service.createChat(body)
        val result = apiCallManager.processResponse(call, silent)

        if (!result.hasError) {
            result.data = Chat().hydrateChat(result.response.getData().getAsJsonObject())
        }

        return result
    }

    /**
     * Loads a full Chat by code, with errors always reported.
     */
    suspend fun fetchChat(
        activity: ChatActivity,
        chatCode: String
    ): ApiResult {
        val logger = ApiCallManager.logger
        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(activity, 3)

        val call = service.getChat(chatCode)
        val result = apiCallManager.processResponse(call, false)

        if (!result.hasError) {
            result.data = Chat().hydrateChat(result.response.getData().getAsJsonObject())
        }

        return result
    }

    /**
     * Loads only the ChatHeader of a chat, which is parsed into its own model rather than a Chat.
     */
    suspend fun fetchChatHeader(
        activity: ChatActivity,
        chatCode: String
    ): ApiResult {
        val logger = ApiCallManager.logger
        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(activity, 2)

        val call = service.getChatHeader(chatCode)
        val result = apiCallManager.processResponse(call, false)

        if (!result.hasError) {
            result.data = ChatHeader().hydrateChatHeader(result.response.getData().getAsJsonObject())
        }

        return result
    }

    suspend fun fetchMessages(
        activity: ChatActivity,
        ownerCode: String,
        nextPage: String?,
        silent: Boolean
    ): ApiResult {
        val params = HashMap<String, String>()
        // The page token is added only when nextPage is non-null, so a null asks for the first
        // page.
        nextPage?.let { params["nextPageToken"] = it }

        val logger = ApiCallManager.logger
        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(activity)

        val call = service.getChatMessages(ownerCode, params)
        val result = apiCallManager.processResponse(call, silent)

        if (!result.hasError) {
            val jsonMessages = result.response.getData().getAsJsonObject().getAsJsonArray("messages")
            // A missing "messages" array falls back to an empty JsonArray, so data becomes an
            // empty list instead of null.
            result.data = Message.hydrateMessageArrayList(jsonMessages ?: JsonArray())
        }

        return result
    }

    suspend fun fetchChats(
        context: Context,
        nextPage: String?,
        silent: Boolean
    ): ApiResult {

        val params = HashMap<String, String>()
        // appMode is read from the stored register source in "userPreferences", defaulting to the
        // Client value when nothing is stored. It is mapped through User.getRegisterSource and
        // sent as its numeric value in string form.
        val prefs = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
        params["appMode"] = User.getRegisterSource(
            prefs.getInt(
                "userRegisterSource",
                User.RegisterSource.Client.value
            )
        ).value.toString()

        nextPage?.let { params["nextPageToken"] = it }

        val logger = ApiCallManager.logger
        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(context, 4)

        val call = service.getChats(params)
        val result = apiCallManager.processResponse(call, silent)

        if (!result.hasError) {
            val chats = ArrayList<Chat>()
            // Each entry of "chatList" is hydrated into a new Chat and appended, keeping the
            // server's order.
            val jsonArray =
                result.response.getData().getAsJsonObject().get("chatList").asJsonArray
            for (jsonChat in jsonArray) {
                val chat = Chat()
                chat.hydrateChat(jsonChat.asJsonObject)
                chats.add(chat)
            }
            result.data = chats
        }

        return result
    }

    /**
     * On success data is set to true; no payload from the response is parsed.
     */
    suspend fun closeChat(
        activity: ChatActivity,
        ownerCode: String,
        silent: Boolean
    ): ApiResult {

        val logger = ApiCallManager.logger
        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(activity)

        val call = service.reportAddressNotFound(ownerCode)
        val result = apiCallManager.processResponse(call, silent)

        if (!result.hasError) {
            result.data = true
        }

        return result
    }

    /**
     * Marks the chat's messages as read for the given owner code, setting data to true on success.
     */
    suspend fun markChatRead(
        activity: ChatActivity,
        ownerCode: String,
        silent: Boolean
    ): ApiResult {

        val logger = ApiCallManager.logger
        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(activity)

        val call = service.markChatMessageRead(ownerCode)
        val result = apiCallManager.processResponse(call, silent)

        if (!result.hasError) {
            result.data = true
        }

        return result
    }

    /**
     * Cancels the budget sent in a chat; data is true on success.
     */
    suspend fun cancelBudget(
        activity: ChatActivity,
        budgetId: String
    ): ApiResult {
        // The request body carries only the budgetId, and errors are always reported because false
        // is passed as the silent flag.
        val body = JsonObject()
        body.addProperty("budgetId", budgetId)

        val apiCallManager = StringManagerProvider.getApiCallManager()
        val service = ApiFactory.apiService(activity)

        val call = service.cancelBudget(body)
        val result = apiCallManager.processResponse(call, false)

        if (!result.hasError) {
            result.data = true
        }

        return result
    }
}
