// Stand-in for the app's backend (not project code): the WebSocket the app opens with its
// wsToken as the Authorization header. It pushes {"type": "chat_message", "data": message} to
// the users of a chat; a client may also send a message as {"type": "chat_message", "data":
// {"chatId": ..., "text": ...}}, which is stored and delivered like one sent over HTTP.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

final class ChatSocket extends WebSocketServer {
    private final Store store;
    private Routes routes;
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();

    ChatSocket(Store store, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        setReuseAddr(true);
    }

    void routes(Routes routes) {
        this.routes = routes;
    }

    /** Sends the frame to every open socket of the user. */
    void push(String userId, JsonObject frame) {
        if (userId == null) return;
        String text = frame.toString();
        users.forEach((socket, user) -> {
            if (user.equals(userId) && socket.isOpen()) socket.send(text);
        });
    }

    /** A handshake without a known wsToken is refused before the socket opens. */
    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket socket, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        if (store.userOfWsToken(request.getFieldValue("Authorization")) == null) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "Unknown wsToken");
        }
        return super.onWebsocketHandshakeReceivedAsServer(socket, draft, request);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String user = store.userOfWsToken(handshake.getFieldValue("Authorization"));
        if (user == null) socket.close(CloseFrame.POLICY_VALIDATION, "Unknown wsToken");
        else users.put(socket, user);
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        users.remove(socket);
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        String user = users.get(socket);
        if (user == null) return;
        try {
            JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
            if (!"chat_message".equals(Store.text(frame, "type"))) return;
            JsonObject data = frame.getAsJsonObject("data");
            JsonObject chat = store.get("chats", Store.text(data, "chatId"));
            if (chat == null) throw new Call.ApiError(404, Call.CANNOT_ACCESS_SELECTED_CHAT, "No such chat");
            synchronized (store) {
                routes.sendMessage(chat, user, data, 0, true);
            }
        } catch (Call.ApiError e) {
            JsonObject error = Routes.obj("type", "error");
            JsonObject info = Routes.obj("internalCode", e.code);
            info.addProperty("additionalInfo", e.getMessage());
            error.add("data", info);
            socket.send(error.toString());
        } catch (RuntimeException e) {
            socket.send(Routes.obj("type", "error").toString());
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) System.err.println("[stub backend] websocket: " + e);
    }

    @Override
    public void onStart() {
    }
}
