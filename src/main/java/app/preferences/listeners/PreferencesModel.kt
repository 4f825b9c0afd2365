package app.preferences.listeners

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/** State of the professional's preferences screen; it keeps nothing beyond the base model. */
class PreferencesModel : BaseDataModel()
