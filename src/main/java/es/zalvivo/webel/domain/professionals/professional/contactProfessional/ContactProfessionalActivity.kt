/*
 * Reads a category, professional, rating and services flag from the launching intent and passes
 * them to a presenter that is built together with the activity. The presenter reaches the activity
 * only through a weak reference, and the activity exposes its model and presenter to the base
 * class through the overrides below.
 */
package es.zalvivo.webel.domain.professionals.professional.contactProfessional

import app.ui.helpers.BaseListActivity
import contact.ContactProfessionalModel
import contact.ContactProfessionalPresenter
import es.zalvivo.webel.models.Professional
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.reviews.Ratings
import app.dimens.getSerializableExtraSafe
import app.ui.screen.ScreenController as BasePresenter
import java.lang.ref.WeakReference

/**
 * Activity for managing the contact process with a professional.
 */
class ContactProfessionalActivity : BaseListActivity() {

    @JvmField
    val presenter = ContactProfessionalPresenter().apply {
        // A weak reference lets the presenter reach the view without keeping the activity from
        // being garbage collected.
        viewReference = WeakReference(this@ContactProfessionalActivity)
        dataModel = ContactProfessionalModel()
    }

    @JvmField
    var model: ContactProfessionalModel = ContactProfessionalModel()

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(model: BaseDataModel) {
        // A model of any other type fails this cast with a ClassCastException.
        this.model = model as ContactProfessionalModel
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun setupPresenter() {
        val category = intent.getSerializableExtraSafe("category", Category::class.java)
            ?: Category()
        val professional = intent.getSerializableExtraSafe("professional", Professional::class.java)
            ?: Professional()
        // Unlike category and professional, a missing rating is passed on as null rather than
        // replaced by a default instance.
        val rating = intent.getSerializableExtraSafe("rating", Ratings::class.java)
        val hasServices = intent.getBooleanExtra("hasServices", false)

        presenter.loadProfessional(category, professional, rating, hasServices)
    }
}
