/*
 * Holds one cancellation reason, OTHER unless given, plus whether it is selected; Serializable, so
 * Java serialization can carry it.
 */
package es.zalvivo.webel.models.internal.cancellation

import app.model.CancellationReason2
import java.io.Serializable

class CancellationRejectionReasonItem : Serializable {
    var reason: Any = CancellationReason2.OTHER
    var selected: Boolean = false

    constructor()

    constructor(reason: Any) {
        this.reason = reason
    }
}
