package app.preferences.listeners

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * State of the professional preferences screen; it holds only the shared user and theme data.
 */
class PreferencesModel : BaseDataModel()
