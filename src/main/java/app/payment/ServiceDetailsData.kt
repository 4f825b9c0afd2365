/*
 * Mutable state for the service-details presenter: the fetched service (blank until bound), its
 * category (lateinit, so it must be set before any read), the notification flag, the selected date
 * and display fields.
 */
package app.payment

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.service.Service
import java.util.Date

public class ServiceDetailsData : BaseDataModel() {
    public lateinit var category: Category

    public var isFromNotification: Boolean = false

    public var isDetailsVisible: Boolean = false

    public var selectedDate: Date? = null

    public var pendingText: String? = null

    public var service: Service = Service()
}
