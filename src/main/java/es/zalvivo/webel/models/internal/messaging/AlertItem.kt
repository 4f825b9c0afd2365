/*
 * Wraps an Alert as a messaging list entry with the ALERTS tab style.
 */
package es.zalvivo.webel.models.internal.messaging

import app.model.NotificationTab
import java.io.Serializable

class AlertItem : MessagingListItem, Serializable {
	override var style : NotificationTab = NotificationTab.ALERTS
	var alert : Alert = Alert()
}
