package app.badges

import es.zalvivo.webel.models.internal.RequestApiResult

data class ApiResult(
    val hasError: Boolean,
    val data: RequestApiResult,
    val nextPageToken: String?,
) {
    /**
     * result is declared outside the constructor, so the generated copy() and componentN() leave
     * it out. The overrides below add it to equality, hashing and text.
     */
    var result: Any? = null

    // result takes part in equality, hashing and the text form
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResult) return false
        if (result != other.result) return false
        if (hasError != other.hasError) return false
        if (data != other.data) return false
        if (nextPageToken != other.nextPageToken) return false
        return true
    }

    override fun hashCode(): Int {
        // result is hashed first, with null counting as 0, and each later field is folded in with
        // a multiplier of 31.
        var hash = result?.hashCode() ?: 0
        hash = hash * 31 + hasError.hashCode()
        hash = hash * 31 + data.hashCode()
        hash = hash * 31 + (nextPageToken?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "ApiResultData(result=" + result + ", hasError=" + hasError + ", data=" + data + ", nextPageToken=" + nextPageToken + ")"
    }
}
