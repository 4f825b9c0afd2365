/*
 * Common contract for list rows, each carrying a display style.
 */
package es.zalvivo.webel.models.internal.service

import app.model.ListingItemType
import java.io.Serializable

interface ClientServiceListItem: Serializable {
    var style: ListingItemType
}
