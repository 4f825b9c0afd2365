// Stand-in for the app's backend (not project code): one HTTP call as a handler sees it (path
// parameters, query, JSON body, the caller's session) and what it answers besides the data.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class Call {
    /** An answer in the error envelope: HTTP status and the app's ApiErrorCode value. */
    static final class ApiError extends Exception {
        final int http;
        final int code;
        final JsonObject errorData;

        ApiError(int http, int code, String info) {
            this(http, code, info, null);
        }

        ApiError(int http, int code, String info, JsonObject errorData) {
            super(info);
            this.http = http;
            this.code = code;
            this.errorData = errorData;
        }
    }

    // Values of app.model.ApiErrorCode that this backend answers with.
    static final int UNKNOWN = -1, INTERNAL_SERVER = -5, MISSING_VALUES = 2,
            INVALID_PHONE_NUMBER_FORMAT = 500000, INVALID_VERIFICATION_CODE = 500003,
            USER_NOT_AUTHENTICATED = 500080, USER_EXIST = 500081, INCORRECT_PASSWORD_ON_CHANGE = 500082,
            INCORRECT_PASSWORD_ON_REMOVE = 500083, TOKEN_EXPIRED = 500084, NO_AUTH = 500085,
            USER_REGISTER_WITHOUT_EMAIL = 500087, EMAIL_ALREADY_IN_USE = 500088,
            USER_REGISTER_WITHOUT_NAME = 500090, INVALID_MAIL_USED = 500093,
            INVALID_VOUCHER_CODE = 600000, VOUCHER_CODE_ALREADY_APPLIED = 600001, OWN_VOUCHER_CODE = 600004,
            CANNOT_ACCESS_SELECTED_CHAT = 800000, TRYING_OPEN_CHAT_WITH_YOURSELF = 800003,
            USER_NOT_ALLOWED_TO_SEE_SERVICE = 900000, USER_NOT_ALLOWED_TO_SEE_REQUEST = 900001,
            TRYING_BUDGET_CREATION_WITHOUT_CHAT = 900005, APP_IN_MAINTENANCE = 590001, ENDPOINT_PERMANENTLY_DISABLED = 590002, VPN_BLOCKED = 590003, LISTING_NOT_AVAILABLE_REDIRECT_OTHER_LISTING = 500121;

    final Store store;
    final String method;
    final String path;
    final Map<String, String> params;
    final Map<String, String> query;
    final JsonObject body;
    final Map<String, String> headers;
    /** The session of the Authorization token, or null when none or unknown. */
    final Store.Session session;
    final String token;

    // Set by handlers for the envelope and headers.
    String nextPageToken;
    String etag;
    int status = 200;
    /** A web page (the payment provider's) to answer instead of the JSON envelope, or where to send the browser (302). */
    String page, redirect;

    Call(Store store, String method, String path, Map<String, String> params, Map<String, String> query,
         JsonObject body, Map<String, String> headers, String token) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.body = body;
        this.headers = headers;
        this.token = token;
        this.session = store.session(token);
    }

    String param(String name) {
        return params.get(name);
    }

    /** A body member as text, or null when absent or JSON null. */
    String text(String name) {
        JsonElement el = body.get(name);
        return el == null || el.isJsonNull() ? null : el.getAsString();
    }

    /** The logged-in user's id, or the error the app expects when there is none. */
    String user() throws ApiError {
        if (session == null || !session.kind().equals("api")) throw new ApiError(401, NO_AUTH, "No valid token");
        if (session.expired()) throw new ApiError(401, TOKEN_EXPIRED, "Token expired");
        if (session.userId() == null) throw new ApiError(403, USER_NOT_AUTHENTICATED, "Log in first");
        return session.userId();
    }

    /** The user's id when a valid user token came with the call, else null. */
    String userOrNull() {
        return session != null && session.kind().equals("api") && !session.expired() ? session.userId() : null;
    }

    JsonObject me() throws ApiError {
        JsonObject user = store.get("users", user());
        if (user == null) throw new ApiError(401, NO_AUTH, "User not found");
        return user;
    }

    static ApiError notFound(int code) {
        return new ApiError(404, code, "Not found");
    }
}
