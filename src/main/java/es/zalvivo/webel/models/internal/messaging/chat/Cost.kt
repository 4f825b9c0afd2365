/*
 * Holds an optional hourly amount and a total amount parsed from JSON, and is stored as an
 * ObjectBox entity. When hourly is present it is replaced by a new Money, while total is always
 * hydrated in place on its existing Money.
 */
package es.zalvivo.webel.models.internal.messaging.chat

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.payments.Money
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.Serializable

@Entity
class Cost : Serializable {

    @Id
    var dbId: Long = 0

    var hourly: Money? = null

    var total: Money = Money()

    fun hydrateCost(jsonObject: JsonObject): Cost {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "hourly" -> this.hourly = Money().hydrateMoney(value.asJsonObject)

                "total" -> this.total.hydrateMoney(value.asJsonObject)
            }

        }

        return this
    }

}
