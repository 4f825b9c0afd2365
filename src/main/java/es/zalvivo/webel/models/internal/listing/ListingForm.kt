/*
 * Holds a listing's form data read from a Gson JsonObject and derives from it the shapes other
 * code consumes. hydrateListingForm is the entry point: it clears the lists, fills them through
 * the nested classes' hydrate methods, then rebuilds mainProfessionalQuestion and
 * infoProfessionalQuestion from the question paths, so those two trees are only current right
 * after hydration. The other helpers read the hydrated state: getDiscountPrice combines hourlyMain
 * with the recurrent discount, and the gallery helpers map each GalleryItem to an ImageSet or
 * Gallery, keeping the list order.
 */
package es.zalvivo.webel.models.internal.listing

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import es.zalvivo.webel.models.Discount
import es.zalvivo.webel.models.Gallery
import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.ProfessionalQuestion

import app.model.findProfessionalQuestionDeep

import java.io.Serializable

@Keep
class ListingForm : Serializable {

    var minPrice: Int = 0
    var discounts: Discounts? = null
    /**
     * Filled only when the "main" key holds a number rather than an array; while it is null,
     * getDiscountPrice returns null.
     */
    var hourlyMain: Int? = null
    var tableMain = arrayListOf<MainQuestion>()
    var info = arrayListOf<InfoQuestion>()
    var gallery = arrayListOf<GalleryItem>()

    /**
     * Root lists of trees built from the tableMain and info paths; they are rebuilt at the end of
     * each hydrateListingForm call and do not follow later edits to those lists.
     */
    var mainProfessionalQuestion = arrayListOf<ProfessionalQuestion>()
    var infoProfessionalQuestion = arrayListOf<ProfessionalQuestion>()

    /* HELPER METHODS */

    fun generateTableMainProfessionalQuestionTree(): ArrayList<ProfessionalQuestion> {
        // Each MainQuestion's formTree is a path of ids from root to leaf, and paths sharing ids
        // merge, so [a, b] and [a, c] give one root a with children b and c. An id is first looked
        // up among the nodes built so far, and a match is reused unchanged, so a node's price and
        // duration come from the first question whose path created it.
        val professionalQuestion = arrayListOf<ProfessionalQuestion>()

        tableMain.forEach { q ->
            var lastQuestion: ProfessionalQuestion? = null
            q.formTree.forEach { id ->
                var res = findProfessionalQuestionDeep(id, professionalQuestion)
                if (res == null) {
                    res = ProfessionalQuestion().apply {
                        questionId = id
                        price = q.price
                        duration = q.duration
                    }
                    // The first id of a path becomes a new root when no node matches it; later ids
                    // attach under the node from the previous step.
                    if (lastQuestion == null) {
                        professionalQuestion.add(res)
                    } else {
                        lastQuestion?.children?.add(res)
                    }
                }
                // Whether found or created, this node is the parent for the next id of the path.
                lastQuestion = res
            }
        }
        return professionalQuestion
    }

    fun generateInfoProfessionalQuestionTree(): ArrayList<ProfessionalQuestion> {
        // Builds the same shape as the table tree, but each new node carries the checked flag of
        // the InfoQuestion whose path created it, and a reused node keeps its first flag.
        val professionalQuestion = arrayListOf<ProfessionalQuestion>()

        info.forEach { q ->
            var lastQuestion: ProfessionalQuestion? = null
            q.formTree.forEach { id ->
                var res = findProfessionalQuestionDeep(id, professionalQuestion)
                if (res == null) {
                    res = ProfessionalQuestion().apply {
                        questionId = id
                        checked = q.checked
                    }
                    if (lastQuestion == null) {
                        professionalQuestion.add(res)
                    } else {
                        // A newly created child becomes the parent of the next id
                        lastQuestion?.children?.add(res)
                        lastQuestion = res
                        // This only skips the rest of the current id's lambda, not the rest of the
                        // path, so the next id sees this child as its parent.
                        return@forEach
                    }
                }
                lastQuestion = res
            }
        }
        return professionalQuestion
    }

    /**
     * Returns null unless a recurrent discount exists, hourlyMain is set and the discount is
     * enabled. The fixed amount is subtracted first, then percent is applied as a fraction:
     * hourlyMain 50, amount 5, percent 0.1 gives 45, then (0.9 * 45).toInt() = 40, truncated
     * toward zero.
     */
    fun getDiscountPrice(): Int? {
        val recurrent = discounts?.recurrent ?: return null
        val hourlyPrice = hourlyMain ?: return null
        var price = hourlyPrice
        if(!recurrent.enabled) return null
        recurrent.let {
            // A zero amount or zero percent leaves the price unchanged, so either part can apply
            // on its own.
            if(it.amount != 0) price -= it.amount
            if(it.percent != 0f) price = ((1 - it.percent) * price).toInt()
        }
        return price
    }


    fun getImagesFromGallery(): ArrayList<ImageSet> {
        val imageSet = arrayListOf<ImageSet>()
        gallery.forEach {
            imageSet.add(it.imageSet)
        }
        return imageSet
    }

    fun galleryToProfessionalFormGallery(): ArrayList<Gallery> {
        val professionalGallery = arrayListOf<Gallery>()
        gallery.forEach {
            professionalGallery.add(it.toProfessionalFormGallery())
        }
        return professionalGallery
    }

    /* HYDRATORS */

    private fun hydrateMainQuestionArrayList(jsonArray: JsonArray): ArrayList<MainQuestion> {
        val s = arrayListOf<MainQuestion>()
        // Each element must be a JSON object; asJsonObject throws otherwise and the whole
        // hydration fails.
        for (element in jsonArray) {
            s.add(MainQuestion().hydrateMainQuestion(element.asJsonObject))
        }
        return s
    }

    private fun hydrateInfoQuestionArrayList(jsonArray: JsonArray): ArrayList<InfoQuestion> {
        val s = arrayListOf<InfoQuestion>()
        for (element in jsonArray) {
            s.add(InfoQuestion().hydrateInfoQuestion(element.asJsonObject))
        }
        return s
    }

    private fun hydrateGalleryItemArrayList(jsonArray: JsonArray): ArrayList<GalleryItem> {
        val s = arrayListOf<GalleryItem>()
        for (element in jsonArray) {
            s.add(GalleryItem().hydrateGalleryItem(element.asJsonObject))
        }
        return s
    }

    /**
     * Only the five lists are cleared, so minPrice, hourlyMain and discounts keep earlier values
     * when the new object omits their keys. Unknown keys are ignored, and a non-numeric minPrice
     * or a non-object discounts value throws from Gson's accessors.
     */
    fun hydrateListingForm(jsonObject: JsonObject) {
        // Clean for multiple hydration
        tableMain.clear()
        info.clear()
        gallery.clear()
        mainProfessionalQuestion.clear()
        infoProfessionalQuestion.clear()

        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "main" -> if (value is JsonArray) {
                    tableMain.addAll(hydrateMainQuestionArrayList(value.asJsonArray))
                } else {
                    // A non-array "main" is read as the hourly price; if it cannot be read as an
                    // int, the exception is swallowed and hourlyMain keeps its previous value.
                    runCatching { hourlyMain = value.asInt }
                }
                "info" -> if (value is JsonArray) {
                    info.addAll(hydrateInfoQuestionArrayList(value.asJsonArray))
                }
                "gallery" -> if (value is JsonArray ) {
                    gallery.addAll(hydrateGalleryItemArrayList(value.asJsonArray))
                }
                "minPrice" -> minPrice = value.asInt
                "discounts" -> discounts = Discounts().hydrateDiscounts(value.asJsonObject)
            }
        }


        // The trees are built after the loop, so they see the complete lists whatever order the
        // keys arrive in.
        mainProfessionalQuestion.addAll(generateTableMainProfessionalQuestionTree())
        infoProfessionalQuestion.addAll(generateInfoProfessionalQuestionTree())
    }

    @Keep
    class MainQuestion : Serializable {

        var duration: Int = 0
        var price: Int = 0
        var questionId: String = ""
        var formTree = arrayListOf<String>()

        /**
         * Fills this instance in place and returns it; formTree is appended to, so hydrating one
         * instance twice would repeat ids, and the list hydrators avoid this by always starting
         * from a new instance.
         */
        fun hydrateMainQuestion(jsonObject: JsonObject): MainQuestion {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "duration" -> duration = value.asInt
                    "price" -> price = value.asInt
                    "questionId" -> questionId = value.asString
                    "formTree" -> {
                        // Gson keeps the array order, which is the root-to-leaf order the tree
                        // builders rely on.
                        val array: Array<String> = Gson().fromJson(
                                value.asJsonArray,
                                Array<String>::class.java
                        )
                        formTree.addAll(array)
                    }
                }
            }
            return this
        }

    }

    @Keep
    class InfoQuestion : Serializable {

        var checked: Boolean = false
        var questionId: String = ""
        var formTree = arrayListOf<String>()

        fun hydrateInfoQuestion(jsonObject: JsonObject): InfoQuestion {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "checked" -> checked = value.asBoolean
                    "questionId" -> questionId = value.asString
                    "formTree" -> {
                        val array: Array<String> = Gson().fromJson(
                                value.asJsonArray,
                                Array<String>::class.java
                        )
                        formTree.addAll(array)
                    }
                }
            }
            return this
        }

    }

    @Keep
    class GalleryItem : Serializable {

        var imageId: String = ""
        var imageSet: ImageSet = ImageSet()

        fun toProfessionalFormGallery(): Gallery {
            val profObj = Gallery()
            profObj.id = imageId
            profObj.imageSet = imageSet
            return profObj
        }

        /**
         * The "_id" key maps to imageId, and imageSet is hydrated into the existing ImageSet
         * object rather than replaced.
         */
        fun hydrateGalleryItem(jsonObject: JsonObject): GalleryItem {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "_id" -> imageId = value.asString
                    "imageSet" -> imageSet.hydrateImageSet(value.asJsonObject)
                }
            }
            return this
        }

    }

    @Keep
    class Discounts : Serializable {

        var recurrent: Discount? = null

        /**
         * Only "recurrent" is read; it stays null when absent, which getDiscountPrice treats as no
         * discount.
         */
        fun hydrateDiscounts(jsonObject: JsonObject): Discounts {
            for ((key, value) in jsonObject.entrySet()) {
                when(key) {
                    "recurrent" -> recurrent = Discount().hydrateDiscount(value.asJsonObject)
                }
            }
            return this
        }
    }
}
