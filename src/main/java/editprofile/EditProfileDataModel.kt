package editprofile

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class EditProfileDataModel : BaseDataModel()
