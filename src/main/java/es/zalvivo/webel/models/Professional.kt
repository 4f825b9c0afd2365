/*
 * Models a professional's profile: identity, phone, images, city, work areas, schedules,
 * statistics, referral and calendar-sync state. It is filled from a JSON object key by key, from a
 * SelectedListing, or from another Professional. Nested classes parse their own sub-objects into
 * instances that already exist. Copying from another Professional shares that object's nested
 * instances and lists instead of duplicating them, so a change made through either object is seen
 * by both. Two helpers derive the calendar sync button's state from the Google sync settings.
 */
package es.zalvivo.webel.models

import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelRating
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.listing.ListingStatistic
import es.zalvivo.webel.models.internal.listing.SelectedListing
import es.zalvivo.webel.models.internal.user.Referral
import es.zalvivo.webel.models.internal.user.WebelUserName
import java.io.Serializable
import java.util.Date
import app.model.AccountType
import app.model.OnboardingTopic
import app.model.SyncStatus

class Professional : Serializable {
    var userID = ""
    var type: AccountType = AccountType.PERSONAL
    var name = WebelUserName()
    var cellPhone = CellPhone()
    var imageSet = ImageSet()
    var cityId = ""
    var minPrice = 1500
    var workAreas = arrayListOf<String>()
    var schedules = arrayListOf<Schedule>()
    var statistic = Statistics()
    var referral: Referral? = null
    var calendarSync = CalendarSync()
    var hasCompletedContracts = false
    var handbookProgress: OnboardingTopic? = null


    /**
     * The button is visible only when Google sync is enabled (the flag inherited from Tag) and its
     * status is anything other than DISABLED.
     */
    fun isSyncCalendarButtonVisible(): Boolean = calendarSync.google.enabled && calendarSync.google.status != SyncStatus.DISABLED
    fun isSyncCalendarButtonSync(): Boolean = calendarSync.google.status == SyncStatus.SYNC

    /**
     * Resets identity, images, phone, city, work areas, schedules and statistics to the defaults
     * of a fresh instance. Type, minPrice, referral, calendarSync, hasCompletedContracts and
     * handbookProgress keep their current values. The lists are emptied in place and refilled from
     * the fresh, empty lists, so any other holder of these list references also sees them empty.
     */
    fun clearProfessional() {
        val professional = Professional()

        workAreas.clear()
        schedules.clear()
        userID = professional.userID
        name = professional.name
        imageSet = professional.imageSet
        cellPhone = professional.cellPhone
        cityId = professional.cityId
        workAreas.addAll(professional.workAreas)
        schedules.addAll(professional.schedules)
        statistic = professional.statistic
    }

    /**
     * Fields are assigned by reference, so name, imageSet, cellPhone and statistic become the very
     * objects the source holds. calendarSync is not copied.
     */
    fun hydrateFromProfessional(professional: Professional) {
        workAreas = arrayListOf()
        schedules = arrayListOf()

        userID = professional.userID
        type = professional.type
        name = professional.name
        imageSet = professional.imageSet
        cellPhone = professional.cellPhone
        cityId = professional.cityId
        minPrice = professional.minPrice
        // The old lists are dropped above, not emptied. The lists assigned here are the source's own
        // instances.
        workAreas = professional.workAreas
        schedules = professional.schedules
        statistic = professional.statistic
        hasCompletedContracts = professional.hasCompletedContracts
        referral = professional.referral
        handbookProgress = professional.handbookProgress
    }

    fun hydrateFromSelectedListing(selectedListing: SelectedListing) {
        workAreas.clear()
        schedules.clear()

        userID = selectedListing.professionalId
        name = selectedListing.name
        imageSet = selectedListing.imageSet

        // Statistics are updated in place rather than replaced, so any Professional that shares
        // this instance through hydrateFromProfessional also sees the change.
        statistic.hydrateStatisticsFromSelectedListing(selectedListing.statistics)
    }

    /**
     * Work areas and schedules are always emptied first. After that, only keys present in the
     * object are applied, and absent or unrecognised keys keep their earlier values.
     */
    fun hydrateProfessional(jsonObject: JsonObject) {
        workAreas.clear()
        schedules.clear()

        // Nested name, imageSet, cellPhone, statistics and calendarSync are filled in place, while
        // referral gets a new instance. Enum fields map the JSON integer through each enum's
        // getValue. An unmatched type falls back to PERSONAL, and an unmatched handbookProgress
        // becomes null.
        jsonObject.entrySet().forEach { (key, value) ->


            when (key) {
                "_id" -> userID = value.asString
                "name" -> name.name = value.asString
                "imageSet" -> imageSet.hydrateImageSet(value.asJsonObject)
                "cellPhone" -> cellPhone.hydratePhone(value.asJsonObject)
                "city" -> cityId = value.asString
                "cyroVik" -> hydrateWorkAreas(value.asJsonArray)
                "schedule" -> schedules.addAll(Schedule.hydrateScheduleArrayList(value.asJsonArray))
                "statistics" -> statistic.hydrateStatistics(value.asJsonObject)
                "minPrice" -> minPrice = value.asInt
                "referral" -> referral = Referral().hydrateReferral(value.asJsonObject)
                "calendarSync" -> calendarSync.hydrateCalendarSync(value.asJsonObject)
                "hasCompletedContracts" -> hasCompletedContracts = value.asBoolean
                "type" -> type = AccountType.values().associateBy(AccountType::getValue)[value.asInt] ?: AccountType.PERSONAL
                "handbookProgress" -> handbookProgress = OnboardingTopic.values().associateBy(OnboardingTopic::getValue)[value.asInt]
            }

        }

    }

    /**
     * Clears again so that a repeated "cyroVik" key replaces the list instead of appending to
     * it.
     */
    private fun hydrateWorkAreas(jsonWorkAreas: JsonArray) {
        workAreas.clear()
        jsonWorkAreas.forEach { jsonElement ->
            workAreas.add(jsonElement.asString)
        }
    }

    class CalendarSync : Serializable {
        var google = Google()

        /**
         * Only the "google" key is read. The method returns this so the call can be chained.
         */
        fun hydrateCalendarSync(jsonObject: JsonObject): CalendarSync {
            jsonObject.entrySet().forEach { (key, value) ->
                when (key) {
                    "google" -> google.hydrateGoogle(value.asJsonObject)
                }
            }

            return this
        }

        class Google : Tag(), Serializable {
            var status = SyncStatus.DISABLED
            fun hydrateGoogle(jsonObject: JsonObject): Google {
                // Tag's own fields are read first from the same object, then status. An
                // unrecognised status integer falls back to DISABLED.
                super.hydrateTag(jsonObject)
                jsonObject.entrySet().forEach { (key, value) ->
                    when (key) {
                        "status" -> status = SyncStatus.values().associateBy(SyncStatus::getValue)[value.asInt] ?: SyncStatus.DISABLED
                    }
                }

                return this
            }
        }
    }

    class Statistics : Serializable {
        var serviceCompleted: Int = 0
        var rating: Rating = Rating()
        var top: Boolean = false
        var dateJoined: Date = Date()
        var isVerified: Boolean = false

        fun hydrateStatistics(jsonObject: JsonObject) {
            jsonObject.entrySet().forEach { (key, value) ->

                when (key) {
                    "serviceCompleted" -> serviceCompleted = value.asInt
                    "rating" -> rating.hydrateRating(value.asJsonObject)
                    "top" -> top = value.asBoolean
                    "dateJoined" -> {
                        // When parseUtcDate yields null, the join date becomes the current time
                        // rather than keeping the previous value.
                        dateJoined = AppUtils.parseUtcDate(value.asString) ?: Date()
                    }
                    "isVerified" -> isVerified = value.asBoolean
                }

            }
        }

        /**
         * A null rating keeps the previous avg and quantity. Missing services count as 0, and a
         * missing join date becomes the current time.
         */
        fun hydrateStatisticsFromSelectedListing(listingsStatistics: ListingStatistic) {
            top = listingsStatistics.top

            listingsStatistics.rating?.let {
                rating.avg = it.average
                rating.quantity = it.quantity
            }

            isVerified = listingsStatistics.verified
            serviceCompleted = listingsStatistics.services?.webel ?: 0
            dateJoined = listingsStatistics.`new`?.date ?: Date()
        }

        /**
         * Holds the average score and the number of ratings. Both stay at zero until filled from
         * JSON or from a listing's rating.
         */
        class Rating : Serializable {
            var avg: Double = 0.0
            var quantity: Int = 0

            fun hydrateRating(jsonObject: JsonObject) {
                jsonObject.entrySet().forEach { (key, value) ->

                    when (key) {
                        "avg" -> avg = value.asDouble
                        "quantity" -> quantity = value.asInt
                    }

                }
            }
        }
    }
}
