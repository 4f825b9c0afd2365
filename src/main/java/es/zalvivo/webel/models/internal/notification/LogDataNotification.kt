package es.zalvivo.webel.models.internal.notification

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * The raw data of a received push, kept for Quality of Life checks: when it came and whether the
 * app was in the background then.
 */
@Entity
class LogDataNotification() {
    @Id
    var dbId: Long = 0
    var data: HashMap<String, String> = HashMap()
    var date: Long = 0
    var isBackground: Boolean = false

    constructor(data: Map<String, String>, isInForeground: Boolean) : this() {
        this.data = HashMap(data)
        this.date = System.currentTimeMillis()
        this.isBackground = !isInForeground
    }
}
