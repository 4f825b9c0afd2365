/*
 * CompletationListingProgress is an ObjectBox entity recording, for each listing section, a
 * TaskState filled from a JSON object of booleans. Every state starts as HIDDEN, and
 * hydrateProgress only overwrites the sections whose keys are present in the object it receives.
 * It is filled through CompletationListing's hydrate call.
 */
package es.zalvivo.webel.models.internal.listing.completation

import com.google.gson.JsonObject

import app.model.TaskState

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

@Entity
class CompletationListingProgress: Serializable {

    @Id var dbId: Long = 0

    /**
     * The parser only ever writes COMPLETED or INCOMPLETE, so a section left at HIDDEN was absent
     * from every JSON object parsed into this instance.
     */
    var main: TaskState = TaskState.HIDDEN
    var extra: TaskState = TaskState.HIDDEN
    var info: TaskState = TaskState.HIDDEN
    var gallery: TaskState = TaskState.HIDDEN
    var description: TaskState = TaskState.HIDDEN
    var remember: TaskState = TaskState.HIDDEN

    /**
     * Hydrates the completation progress object
     * with the data received
     */
    fun hydrateProgress(jsonObject: JsonObject) {

        // Each known key maps true to COMPLETED and false to INCOMPLETE. For example, {"gallery":
        // false, "main": true} sets gallery to INCOMPLETE and main to COMPLETED, and leaves the
        // other four sections as they were. Unknown keys are ignored.
        jsonObject.entrySet().forEach { (k, v) ->

            when(k) {
                "main" -> {
                    // The when over a Boolean covers both values, so it needs no else branch.
                    this.main = when(v.asBoolean) {
                        true -> TaskState.COMPLETED
                        false -> TaskState.INCOMPLETE
                    }
                }
                "extra" -> {
                    this.extra = when(v.asBoolean) {
                        true -> TaskState.COMPLETED
                        false -> TaskState.INCOMPLETE
                    }
                }
                "info" -> {
                    this.info = when(v.asBoolean) {
                        true -> TaskState.COMPLETED
                        false -> TaskState.INCOMPLETE
                    }
                }
                "gallery" -> {
                    this.gallery = when(v.asBoolean) {
                        true -> TaskState.COMPLETED
                        false -> TaskState.INCOMPLETE
                    }
                }
                "description" -> {
                    this.description = when(v.asBoolean) {
                        true -> TaskState.COMPLETED
                        false -> TaskState.INCOMPLETE
                    }
                }
                "remember" -> {
                    this.remember = when(v.asBoolean) {
                        true -> TaskState.COMPLETED
                        false -> TaskState.INCOMPLETE
                    }
                }
            }
        }
    }
}
