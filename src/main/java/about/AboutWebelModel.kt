package about

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class AboutWebelModel : BaseDataModel()
