/*
 * Holds a professional listing's form (id, recurring discount, gallery and two question lists) and
 * rebuilds it in place from five sources: defaults, a ListingEdit, a SelectedListing, another
 * ProfessionalForm, or a Gson JsonObject. Every rebuild method empties gallery, main and info
 * first, because the later steps either append to them or only replace them under a condition. The
 * two listing paths run the same steps, including an extra hourly entry appended to main.
 */
package es.zalvivo.webel.models

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.listing.ListingEdit
import es.zalvivo.webel.models.internal.listing.SelectedListing
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import collections.CollectionUtils2

/**
 * ProfessionalForm stores the form for professional listings.
 */
class ProfessionalForm : Serializable {
    /**
     * Gson maps this property to the JSON key "_id", and hydrateProfessionalForm reads the same
     * key by hand.
     */
    @SerializedName("_id")
    var id: String = ""
    var recurrentDiscount: Discount = Discount()
    var gallery: ArrayList<Gallery> = arrayListOf()
    var main: ArrayList<ProfessionalQuestion> = arrayListOf()
    var info: ArrayList<ProfessionalQuestion> = arrayListOf()


    /**
     * Clears ProfessionalForm and refreshes it with default values.
     */
    fun clearProfessionalForm() {
        // A fresh instance supplies the defaults, so the empty lists and blank id set here follow
        // the field initializers above.
        val professionalForm = ProfessionalForm()

        gallery.clear()
        main.clear()
        info.clear()

        id = professionalForm.id
        // The discount is updated in place rather than replaced, so the existing Discount object
        // stays shared with anyone holding it.
        recurrentDiscount.hydrateFromDiscount(professionalForm.recurrentDiscount)
        gallery.addAll(professionalForm.gallery)
        main.addAll(professionalForm.main)
        info.addAll(professionalForm.info)
    }

    /**
     * Clears ProfessionalForm and refreshes it with a Listing's values.
     * @param listing Listing to hydrate from.
     */
    fun hydrateFromListing(listing: ListingEdit) {
        gallery.clear()
        main.clear()
        info.clear()

        id = listing.listingId

        // The discount changes only when the whole chain is non-null; otherwise the previous
        // discount is left as it was.
        listing.discounts?.recurrent?.toDiscount()?.let {
            recurrentDiscount = it
        }

        // gallery is reassigned to a new list, so the clear above acts on the old list object, not
        // on this one.
        gallery = listing.form.galleryToProfessionalFormGallery()
        main.addAll(listing.form.mainProfessionalQuestion)
        // A present hourly value becomes one extra main entry with an empty questionId, e.g.
        // hourlyMain 25 adds an entry with price 25 and duration 60.
        listing.form.hourlyMain?.toInt()?.let {
            main.add(

                ProfessionalQuestion().apply {
                    price = it
                    duration = 60
                }
            )
        }
        info.addAll(listing.form.infoProfessionalQuestion)

    }

    /**
     * Clears ProfessionalForm and refreshes it with another ProfessionalForm's values.
     * @param professionalForm ProfessionalForm to hydrate from.
     */
    fun hydrateFromProfessionalForm(professionalForm: ProfessionalForm) {
        gallery.clear()
        main.clear()
        info.clear()

        id = professionalForm.id
        recurrentDiscount.hydrateFromDiscount(professionalForm.recurrentDiscount)
        gallery.addAll(professionalForm.gallery)
        // addAll copies references, so both forms end up sharing the same ProfessionalQuestion
        // objects.
        main.addAll(professionalForm.main)
        info.addAll(professionalForm.info)
    }

    /**
     * Clears ProfessionalForm and refreshes it with a SelectedListing's values.
     * @param listing SelectedListing to hydrate from.
     */
    fun hydrateFromSelectedListing(listing: SelectedListing) {
        gallery.clear()
        main.clear()
        info.clear()

        id = listing.listingId

        listing.discounts?.recurrent?.toDiscount()?.let {
            recurrentDiscount = it
        }

        gallery = listing.form.galleryToProfessionalFormGallery()
        main.addAll(listing.form.mainProfessionalQuestion)
        listing.form.hourlyMain?.toInt()?.let {
            main.add(

                ProfessionalQuestion().apply {
                    price = it
                    duration = 60
                }
            )
        }
        info.addAll(listing.form.infoProfessionalQuestion)

    }

    /**
     * Clears ProfessionalForm and refreshes it with a JsonObject's values.
     * @param jsonObject JsonObject to hydrate from.
     */
    fun hydrateProfessionalForm(jsonObject: JsonObject) {
        gallery.clear()
        main.clear()
        info.clear()

        // Unrecognized keys are ignored, and id and recurrentDiscount keep their current values
        // when their keys are missing, since only the lists are reset.
        jsonObject.entrySet().forEach { (key, value) ->
            key?.let {
                when (key) {

                    "_id" -> {
                        id = value.asString
                    }

                    "recurrentDiscount" -> {
                        recurrentDiscount.hydrateDiscount(value.asJsonObject)
                    }
                    "gallery" -> {
                        // An empty array leaves the list cleared above; a non-empty one replaces
                        // it with a newly built list.
                        if (CollectionUtils2.count(value.asJsonArray) != 0) {
                            gallery = Gallery.hydrateAllGallery(value.asJsonArray)
                        }
                    }
                    "main" -> {
                        if (CollectionUtils2.count(value.asJsonArray) != 0) {
                            main = ProfessionalQuestion.hydrateQuestionList(value.asJsonArray)
                        }
                    }
                    "info" -> {
                        if (CollectionUtils2.count(value.asJsonArray) != 0) {
                            info = ProfessionalQuestion.hydrateQuestionList(value.asJsonArray)
                        }
                    }
                }
            }
        }

    }

}
