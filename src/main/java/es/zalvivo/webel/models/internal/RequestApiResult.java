package es.zalvivo.webel.models.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import app.model.ApiErrorCode;
import app.model.NetworkErrorType;

/**
 * The envelope of every backend answer: status, success flag, data and error info, plus what the
 * response headers add (etag, token refresh, anonymous mode, tracking id) and the path called.
 * Gson reads it from the response body under these field names, and hydrateRequestApiResult reads
 * the same keys from a parsed body.
 */
public class RequestApiResult {

    private int status;
    private boolean success;
    private JsonElement data = new JsonObject();
    private ErrorInfo errorInfo = new ErrorInfo();
    private String requestId;
    private String nextPageToken;
    private String eTag;
    private boolean needTokenRefresh;
    private boolean anonymousActive;
    private String trackingId;
    private String callName;

    /**
     * Fills this instance from a response body; keys it doesn't list are ignored and JSON nulls
     * leave the field as it was.
     */
    public RequestApiResult hydrateRequestApiResult(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            switch (entry.getKey()) {
                case "status":
                    status = value.getAsInt();
                    break;
                case "success":
                    success = value.getAsBoolean();
                    break;
                case "data":
                    data = value;
                    break;
                case "errorInfo":
                    errorInfo.hydrateErrorInfo(value.getAsJsonObject());
                    break;
                case "requestId":
                    requestId = value.getAsString();
                    break;
                case "nextPageToken":
                    nextPageToken = value.getAsString();
                    break;
            }
        }
        return this;
    }

    /**
     * The answer of a call refused for lack of a session.
     */
    public RequestApiResult generateNoAuthResponse() {
        status = 401;
        success = false;
        errorInfo.setInternalCode(ApiErrorCode.NoAuth);
        return this;
    }

    /**
     * A string from the data the backend attaches to the error, or null when the key is missing.
     */
    public String getStringFromErrorData(String key) {
        JsonElement value = errorInfo.getData().get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * The kind of network error the call ended with, from its HTTP status: 408 a timeout, 410 a
     * removed endpoint, 500 an internal server error, any other 5xx a server error, no status (0)
     * no connection; anything else is unknown.
     */
    public NetworkErrorType getError() {
        if (status == 0) return NetworkErrorType.NO_CONNECTION;
        if (status == 408) return NetworkErrorType.TIMEOUT;
        if (status == 410) return NetworkErrorType.GONE;
        if (status == 500) return NetworkErrorType.INTERNAL_SERVER_ERROR;
        if (status > 500 && status < 600) return NetworkErrorType.SERVER_ERROR;
        return NetworkErrorType.UNKNOWN;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    /**
     * The data's entries one after the other (an array's elements, an object's values, or the one
     * value), each primitive as its text; used as format arguments.
     */
    public Object[] dataToVarArgs() {
        java.util.List<Object> args = new java.util.ArrayList<>();
        if (data == null || data.isJsonNull()) return args.toArray();
        Iterable<JsonElement> entries;
        if (data.isJsonArray()) {
            entries = data.getAsJsonArray();
        } else if (data.isJsonObject()) {
            java.util.List<JsonElement> values = new java.util.ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) values.add(entry.getValue());
            entries = values;
        } else {
            entries = java.util.Collections.singletonList(data);
        }
        for (JsonElement entry : entries) {
            if (entry == null || entry.isJsonNull()) args.add(null);
            else args.add(entry.isJsonPrimitive() ? entry.getAsString() : entry.toString());
        }
        return args.toArray();
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public boolean getNeedTokenRefresh() {
        return needTokenRefresh;
    }

    public void setNeedTokenRefresh(boolean needTokenRefresh) {
        this.needTokenRefresh = needTokenRefresh;
    }

    public boolean getAnonymousActive() {
        return anonymousActive;
    }

    public void setAnonymousActive(boolean anonymousActive) {
        this.anonymousActive = anonymousActive;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    /**
     * What the backend says about a failed call. The body carries the internal code as a number;
     * getInternalCode gives the matching ApiErrorCode (Unknown for a number it doesn't know).
     */
    public static class ErrorInfo {

        @SerializedName("internalCode")
        private int internalCodeValue = ApiErrorCode.Unknown.getCode();
        private String additionalInfo;
        private String reason;
        private JsonObject data = new JsonObject();

        public ErrorInfo hydrateErrorInfo(JsonObject jsonObject) {
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                JsonElement value = entry.getValue();
                if (value == null || value.isJsonNull()) {
                    continue;
                }
                switch (entry.getKey()) {
                    case "internalCode":
                        internalCodeValue = value.getAsInt();
                        break;
                    case "additionalInfo":
                        additionalInfo = value.getAsString();
                        break;
                    case "reason":
                        reason = value.getAsString();
                        break;
                    case "data":
                        data = value.getAsJsonObject();
                        break;
                }
            }
            return this;
        }

        public ApiErrorCode getInternalCode() {
            for (ApiErrorCode code : ApiErrorCode.values()) {
                if (code.getCode() == internalCodeValue) {
                    return code;
                }
            }
            return ApiErrorCode.Unknown;
        }

        public void setInternalCode(ApiErrorCode internalCode) {
            this.internalCodeValue = internalCode.getCode();
        }

        public int getInternalCodeValue() {
            return internalCodeValue;
        }

        public String getAdditionalInfo() {
            return additionalInfo;
        }

        public void setAdditionalInfo(String additionalInfo) {
            this.additionalInfo = additionalInfo;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public JsonObject getData() {
            return data;
        }
    }
}
