package contact

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * State of the contact professional screen; it holds only the shared user and theme data.
 */
class ContactProfessionalModel : BaseDataModel()
