/*
 * A gallery item, an id plus an ImageSet, with helpers that build items from a JSON array and pull
 * out just their image sets.
 */
package es.zalvivo.webel.models

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Gallery() : Serializable {

    @SerializedName("_id")
    var id          : String    = ""
    var imageSet    : ImageSet  = ImageSet()

    companion object {
        // Each element must be a JSON object; items keep the array order.
        fun hydrateAllGallery(jsonArray: JsonArray): ArrayList<Gallery> {
            val gallery: ArrayList<Gallery> = arrayListOf()
            gallery.clear()
            for (jsonItem in jsonArray){
                Gallery().also {
                    it.hydrateGallery(jsonItem.asJsonObject)
                    gallery.add(it)
                }
            }
            return gallery
        }

        // Returns the items' own ImageSet instances in order, so changes to them show in the
        // gallery entries too.
        fun getImageSetFromGallery(gallery: ArrayList<Gallery>): ArrayList<ImageSet> {
            val imageSetArray: ArrayList<ImageSet> = arrayListOf()
            gallery.forEach {
                imageSetArray.add(it.imageSet)
            }
            return imageSetArray
        }
    }

    fun hydrateGallery(jsonObject: JsonObject){
        for (entry in jsonObject.entrySet())
        {
            when(entry.key){
                "_id"       -> this.id = entry.value.asString
                "imageSet"  -> imageSet.hydrateImageSet(entry.value.asJsonObject)
            }
        }
    }
}
