/*
 * Holds the account model and fills it from server JSON. hydrateUser resets every field to fresh
 * defaults, then walks the JSON keys and hands nested objects to their own hydrate methods, down
 * to Verification and Rejected. Parsed badges are not stored on the user: they overwrite the
 * shared BadgesSingleton.badges, and a snapshot of the earlier values goes to BadgeUpdater. The
 * companion lookups turn integer codes into enums and fall back to a default for unknown codes.
 */
package es.zalvivo.webel.models

import android.content.Context
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.BadgesSingleton
import es.zalvivo.webel.models.internal.Badges
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.user.WebelUserName
import app.badges.BadgeUpdater
import es.zalvivo.webel.core.manager.StringManager
import app.model.DocumentRejectionReason
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class User : Serializable {
    var name: WebelUserName
    var email: String
    var verification: Verification
    var client: Client

    /**
     * Gson maps this field to the "_id" key, but hydrateUser accepts both "id" and "_id" itself; a
     * blank id is what isUserLogged reads as signed out.
     */
    @SerializedName("_id")
    var id: String
    var professional: Professional

    /**
     * Any code outside -2..2 is not rejected; getVerifiedState turns it into NotVerified.
     */
    enum class VerifiedState(val value: Int) : Serializable {
        Blocked(-2), Rejected(-1), NotVerified(0), InProcess(1), Verified(2);
    }

    class Verification : Serializable {
        var mangopay: VerifiedState
        var webel: VerifiedState
        var rejected: Rejected?

        fun hydrateVerification(jsonObject: JsonObject) {
            // Only keys present change a field, so missing keys keep the NotVerified defaults or
            // earlier values; "rejected" replaces the whole Rejected object.
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "mangopay" -> mangopay = getVerifiedState(value.asInt)
                    "webel" -> webel = getVerifiedState(value.asInt)
                    "rejected" -> rejected = Rejected().hydrateRejected(value.asJsonObject)
                }
            }
        }

        inner class Rejected : Tag() {
            var reason: DocumentRejectionReason = DocumentRejectionReason.DEFAULT

            /**
             * Recomputed on each read; DEFAULT and any reason not listed get the default text.
             */
            val reasonText: String
                get() {
                    val localizedResource = StringManager.getInstance()
                    return localizedResource.getText(
                        when (reason) {
                            DocumentRejectionReason.DOCUMENT_FALSIFIED -> R.string.status_rejected_reason_document_falsified
                            DocumentRejectionReason.DOCUMENT_UNREADABLE -> R.string.status_rejected_reason_document_unreadable
                            DocumentRejectionReason.DOCUMENT_NOT_ACCEPTED -> R.string.status_rejected_reason_document_not_accepted
                            DocumentRejectionReason.DOCUMENT_HAS_EXPIRED -> R.string.status_rejected_reason_document_has_expired
                            DocumentRejectionReason.DOCUMENT_INCOMPLETE -> R.string.status_rejected_reason_document_incomplete
                            DocumentRejectionReason.DOCUMENT_DO_NOT_MATCH_USER_DATA -> R.string.status_rejected_reason_document_do_not_match_user_data
                            DocumentRejectionReason.UNDERAGE_PERSON -> R.string.status_rejected_reason_document_underage_person
                            else -> R.string.status_rejected_reason_document_default
                        }
                    )
                }

            val causeText: String
                get() {
                    val localizedResource = StringManager.getInstance()
                    return localizedResource.getText(
                        when (reason) {
                            DocumentRejectionReason.DOCUMENT_FALSIFIED -> R.string.status_rejected_causes_document_falsified
                            DocumentRejectionReason.DOCUMENT_UNREADABLE -> R.string.status_rejected_causes_document_unreadable
                            DocumentRejectionReason.DOCUMENT_NOT_ACCEPTED -> R.string.status_rejected_causes_document_not_accepted
                            DocumentRejectionReason.DOCUMENT_HAS_EXPIRED -> R.string.status_rejected_causes_document_has_expired
                            DocumentRejectionReason.DOCUMENT_INCOMPLETE -> R.string.status_rejected_causes_document_incomplete
                            DocumentRejectionReason.DOCUMENT_DO_NOT_MATCH_USER_DATA -> R.string.status_rejected_causes_document_do_not_match_user_data
                            DocumentRejectionReason.UNDERAGE_PERSON -> R.string.status_rejected_causes_document_underage_person
                            else -> R.string.status_rejected_causes_document_default
                        }
                    )
                }

            /**
             * Runs Tag's hydrateTag on the same JSON first, then matches "reason" by exact enum
             * name: "DOCUMENT_UNREADABLE" matches, but "document_unreadable" or an unknown name
             * becomes DOCUMENT_NOT_ACCEPTED rather than DEFAULT.
             */
            fun hydrateRejected(jsonObject: JsonObject): Rejected {
                super.hydrateTag(jsonObject)
                for ((key, value) in jsonObject.entrySet()) {
                    when (key) {
                        "reason" -> {
                            reason = value.asString.let { jsonReason ->
                                enumValues<DocumentRejectionReason>().associateBy(
                                    DocumentRejectionReason::name
                                )[jsonReason]
                            } ?: DocumentRejectionReason.DOCUMENT_NOT_ACCEPTED
                        }
                    }
                }
                return this
            }
        }

        init {
            mangopay = VerifiedState.NotVerified
            webel = VerifiedState.NotVerified
            rejected = null
        }
    }

    /**
     * Leaves the same state as a new User, so isUserLogged returns false afterwards.
     */
    fun clearUser() {
        id = ""
        name = WebelUserName()
        email = ""
        verification = Verification()
        client = Client()
        professional = Professional()
    }

    fun hasAddresses(): Boolean = client.addresses.isNotEmpty()
    /**
     * A non-blank cityId is what counts as having a professional profile.
     */
    fun hasProfessional(): Boolean = professional.cityId.isNotBlank()

    /**
     * The reset runs first so values from an earlier login do not survive keys missing from this
     * JSON; if both "id" and "_id" appear, the one iterated last wins.
     */
    fun hydrateUser(user: JsonObject, context: Context) {
        var badges: Badges? = null
        hydrateUserFromUser(User())
        for ((key, value) in user.entrySet()) {
            when (key) {
                "id" -> id = value.asString
                "_id" -> id = value.asString
                "name" -> name.name = value.asString
                "email" -> email = value.asString
                "verification" -> verification.hydrateVerification(value.asJsonObject)
                "client" -> client.hydrateClient(value.asJsonObject, context)
                "professional" -> professional.hydrateProfessional(value.asJsonObject)
                "badges" -> badges = Badges().hydrateBadges(value.asJsonObject)
            }
        }
        // Runs only when the JSON had "badges". Inside run, this is the snapshot; syncBadges gets
        // the values from before the update, not the parsed ones.
        badges?.let { parsedBadges ->
            // Keep a copy of the previous badges before overwriting the shared ones
            Badges().run {
                hydrateFromBadges(BadgesSingleton.badges)
                BadgesSingleton.badges.hydrateFromBadges(parsedBadges)
                BadgeUpdater.instance.syncBadges(this)
            }
        }
        // Set after the loop so the professional gets the final id and the user's own name object,
        // not a copy.
        professional.userID = id
        professional.name = name
    }

    /**
     * Assigns references, so the nested objects end up shared with the source user.
     */
    fun hydrateUserFromUser(user: User) {
        this.id = user.id
        this.name = user.name
        this.email = user.email
        this.client = user.client
        this.verification = user.verification
        this.professional = user.professional
    }

    fun isUserLogged(): Boolean = id.isNotBlank()

    init {
        id = ""
        name = WebelUserName()
        email = ""
        verification = Verification()
        client = Client()
        professional = Professional()
    }

    companion object {
        /**
         * Builds a value-to-enum map on each call; 1 gives InProcess, 3 gives NotVerified.
         */
        fun getVerifiedState(value: Int): VerifiedState {
            return VerifiedState.values().associateBy(VerifiedState::value)[value] ?: VerifiedState.NotVerified
        }

        /**
         * 1 gives Professional; any other code, such as 7, gives Client.
         */
        fun getRegisterSource(value: Int): RegisterSource =
            RegisterSource.values().associateBy(RegisterSource::value)[value] ?: RegisterSource.Client
    }

    enum class RegisterSource(val value: Int) : Serializable {
        Client(0), Professional(1);
    }
}
