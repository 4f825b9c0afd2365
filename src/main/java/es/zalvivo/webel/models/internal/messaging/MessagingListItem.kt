/*
 * Common type for messaging list entries, each carrying a NotificationTab style.
 */
package es.zalvivo.webel.models.internal.messaging

import app.model.NotificationTab
import java.io.Serializable

interface MessagingListItem : Serializable {
	var style : NotificationTab
}
