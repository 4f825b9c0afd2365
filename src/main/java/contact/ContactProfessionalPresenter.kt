package contact

import app.model.NavigationSource
import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController
import es.zalvivo.webel.components.WebelFAQ
import es.zalvivo.webel.models.Professional
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.reviews.Ratings
import java.lang.ref.WeakReference

/**
 * Presenter of ContactProfessionalActivity: shows the questions clients ask before contacting a
 * professional, those of hourly categories or those of table-priced ones.
 */
class ContactProfessionalPresenter : ScreenController() {
    /** The screen, held weakly so the presenter does not keep it alive. */
    var viewReference: WeakReference<*>? = null
    var dataModel: ContactProfessionalModel = ContactProfessionalModel()

    override fun getActivityRef(): WeakReference<*>? = viewReference

    override fun bindData(data: BaseDataModel) {
        dataModel = data as ContactProfessionalModel
    }

    fun loadProfessional(category: Category, professional: Professional, rating: Ratings?, hasServices: Boolean) {
        clearCards()
        getContext()?.let { context ->
            val faq = WebelFAQ(context as BaseListActivity)
            cardViews.add(faq)
            faq.setFaqType(
                if (category.isCategoryHourly()) NavigationSource.CONTACT_PROFESSIONAL_HOURLY
                else NavigationSource.CONTACT_PROFESSIONAL_TABLE,
                null,
                null,
                null
            )
        }
        bindCards()
    }
}
