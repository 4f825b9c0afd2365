package app.badges

import es.zalvivo.webel.models.internal.RequestApiResult

data class ApiResult(
    val hasError: Boolean,
    val response: RequestApiResult,
    val nextPageToken: String?,
) {
    /**
     * data is declared outside the constructor, so the generated copy() and componentN() leave
     * it out. The overrides below add it to equality, hashing and text.
     */
    var data: Any? = null

    // data takes part in equality, hashing and the text form
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResult) return false
        if (data != other.data) return false
        if (hasError != other.hasError) return false
        if (response != other.response) return false
        if (nextPageToken != other.nextPageToken) return false
        return true
    }

    override fun hashCode(): Int {
        // data is hashed first, with null counting as 0, and each later field is folded in with
        // a multiplier of 31.
        var hash = data?.hashCode() ?: 0
        hash = hash * 31 + hasError.hashCode()
        hash = hash * 31 + response.hashCode()
        hash = hash * 31 + (nextPageToken?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "ApiResultData(data=" + data + ", hasError=" + hasError + ", response=" + response + ", nextPageToken=" + nextPageToken + ")"
    }
}
