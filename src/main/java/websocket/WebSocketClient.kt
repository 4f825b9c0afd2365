package websocket

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.NotificationType
import app.model.SetupStep
import com.google.gson.JsonParser
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.models.internal.SocketMessage
import org.java_websocket.enums.ReadyState
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import java.util.concurrent.CountDownLatch

/**
 * The app's WebSocket to the backend (opened by WebelApp with the user's wsToken as the
 * Authorization header). Each frame is a [SocketMessage]; it reaches the screens as a local
 * broadcast: chat messages as BROADCAST_MANAGER_MESSAGE_RECEIVE, maintenance as
 * BROADCAST_MANAGER_IS_IN_MAINTENANCE, status changes by their subtype (chat, verification, client
 * balance, professional calendar). Opening and failing are told as BROADCAST_MANAGER_SOCKET_CONNECT
 * and BROADCAST_MANAGER_SOCKET_CANNOT_CONNECT.
 */
class WebSocketClient(
    serverUri: URI,
    httpHeaders: Map<String, String>,
    private val context: Context
) : org.java_websocket.client.WebSocketClient(serverUri, httpHeaders) {

    fun isConnected(): Boolean = isOpen

    /** Counted down once the socket opens; a caller may wait on it for the connection. */
    val connectedSignal = CountDownLatch(1)

    /**
     * Starts the connection of a client not yet under way; one WebelApp has already connected is
     * left as it is (DeleteAccountActivity calls connect again on it).
     */
    override fun connect() {
        if (readyState == ReadyState.NOT_YET_CONNECTED) super.connect()
    }

    override fun onOpen(handshakedata: ServerHandshake?) {
        connectedSignal.countDown()
        send(Intent("BROADCAST_MANAGER_SOCKET_CONNECT"))
    }

    override fun onMessage(message: String) {
        UserSessionFlagsSingleton.addSessionWebSocketsMessages(message)
        // A frame that is not a JSON object is dropped.
        val json = try {
            JsonParser.parseString(message).asJsonObject
        } catch (e: Exception) {
            return
        }
        val socketMessage = SocketMessage().hydrateSocketMessage(json)
        when (socketMessage.type) {
            NotificationType.Message -> send(Intent("BROADCAST_MANAGER_MESSAGE_RECEIVE").putExtra("message", socketMessage))
            NotificationType.Maintenance -> send(
                Intent("BROADCAST_MANAGER_IS_IN_MAINTENANCE").putExtra("isInMaintenance", socketMessage.isInMaintenance())
            )
            NotificationType.Status -> {
                val data = socketMessage.typeStatusData
                when (data.subtype) {
                    SetupStep.CHAT -> send(Intent("BROADCAST_MANAGER_UPDATE_CHAT").putExtra("chatId", data.chatId))
                    SetupStep.VERIFICATION -> send(Intent("BROADCAST_MANAGER_UPDATE_VERIFICATION"))
                    SetupStep.CLIENT_BALANCE -> send(Intent("BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE"))
                    SetupStep.PROFESSIONAL_CALENDAR -> send(
                        Intent("BROADCAST_MANAGER_UPDATE_PROFESSIONAL_CALENDAR").putExtra("professionalCalendar", data.professionalCalendar)
                    )
                    else -> {}
                }
            }
            else -> {}
        }
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {}

    override fun onError(ex: Exception?) {
        send(Intent("BROADCAST_MANAGER_SOCKET_CANNOT_CONNECT"))
    }

    private fun send(intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
