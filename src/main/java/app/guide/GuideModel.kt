/*
 * Data model holding a single guide; reading it before assignment throws.
 */
package app.guide

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.guide.Guides

class GuideModel : BaseDataModel() {
    lateinit var guide: Guides.Guide
}
