package es.zalvivo.webel.models.internal.notification

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * A service whose rating the user was asked for by a notification.
 */
@Entity
class RateNotification {
    @Id
    var dbId: Long = 0
    var serviceID: String? = null
    var contractID: String? = null
}
