/*
 * Holds one image as six size variants plus the original. It is filled either by copying one
 * string into every slot, or from a JSON object whose size keys are read and whose blank sizes
 * then fall back to the original.
 */
package es.zalvivo.webel.models

import com.google.gson.JsonObject
import java.io.Serializable

class ImageSet : Serializable {
    var s: String = ""
    var m: String = ""
    var xs: String = ""
    var l: String = ""
    var xl: String = ""
    var original: String = ""

    var seeMore: Boolean = false

    fun setAllSizesEquals(original: String) {
        this.original = original
        xs = original
        s = original
        m = original
        l = original
        xl = original
    }

    // Any size left blank falls back to the original image.
    private fun fillAllEmptySizes() {

        if (xs.isBlank()) {
            xs = original
        }

        if (s.isBlank()) {
            s = original
        }

        if (m.isBlank()) {
            m = original
        }

        if (l.isBlank()) {
            l = original
        }

        if (xl.isBlank()) {
            xl = original
        }
    }

    /**
     * The fallback runs after every entry, so the order of keys does not change the outcome. A
     * size that is still blank when it is read stays blank until the "original" entry arrives and
     * fills it. An empty object leaves every field unchanged.
     */
    fun hydrateImageSet(jsonObject: JsonObject) {

        jsonObject.entrySet().forEach { jsonElement ->

            when (jsonElement.key) {
                "original" -> original = jsonElement.value.asString
                "xs" -> xs = jsonElement.value.asString
                "s" -> s = jsonElement.value.asString
                "m" -> m = jsonElement.value.asString
                "l" -> l = jsonElement.value.asString
                "xl" -> xl = jsonElement.value.asString
            }

            fillAllEmptySizes()
        }

    }

}
