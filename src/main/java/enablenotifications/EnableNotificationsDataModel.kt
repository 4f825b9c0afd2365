package enablenotifications

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/** The data of the enable-notifications modal: only the user data every screen model holds. */
class EnableNotificationsDataModel : BaseDataModel()
