package firebase

/**
 * Identifiers for a single installation of a Firebase app.
 *
 * @param fid Firebase Installation ID. If the fid is not available, this value is `null`.
 * @param authToken Firebase Installation Authentication Token. If the auth token is not available,
 * this value is `null`.
 *
 */
data class FirebaseInstallationId(
        val fid: String?,
        val authToken: String?,
)
