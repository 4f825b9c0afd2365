/*
 * Reads a current attempt count and a maximum from a JSON object, then maps the two to one of
 * three error dialog numbers. Hydrate it before asking for the number, because the defaults always
 * give 1.
 */
package es.zalvivo.webel.models.internal.messaging.chat

import com.google.gson.JsonObject

class BlockError {

    var current: Int = 1

    var max: Int = -1

    fun hydrateBlockError(jsonObject: JsonObject): BlockError {
        for ((key, value) in jsonObject.entrySet()) {

            when (key) {

                "current" -> this.current = value.asInt

                "max" -> this.max = value.asInt

            }

        }

        return this
    }

    // 1 without a limit or on the first attempt, 2 on later attempts, 3 once the limit is reached
    fun getErrorDialogNumber(): Int {

        return if (this.max == -1) {
            1
        } else {

            // With max 3, a current of 3 or more gives 3, a current of 2 gives 2, and a current of
            // 1 gives 1.
            if (this.current >= this.max) {
                3
            } else {
                if (this.current != 1) {
                    2
                } else {
                    1
                }
            }
        }
    }

}
