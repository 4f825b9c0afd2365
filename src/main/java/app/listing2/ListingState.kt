package app.listing2

import app.form.ProfessionalFormView
import app.form.RadioQuestionView
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit

/**
 * State of the listing info step: the listing being edited, its category and form, whether the
 * user changed an answer, and the question views built from the form (views are not saved with
 * the state).
 */
class ListingState : BaseDataModel() {
    var edit = ListingEdit()
    var categoryId = ""
    var form: Form? = null
    var hasChanges = false
    @Transient
    var radioQuestions: ArrayList<RadioQuestionView>? = null
    @Transient
    var professionalForms: ArrayList<ProfessionalFormView>? = null
}
