/*
 * Shows the FAQs for one category. onCreate looks the category up from the "categoryId" intent
 * extra, stores it in the model, and then fills the title, icon and faqs view from model.category.
 * getBaseModel returns the current model, and restoreBaseModel replaces it with a restored one.
 */
package es.zalvivo.webel.domain.platform.faqs.categoryFaqs

import android.os.Bundle
import categoryfaqs.CategoryFaqsModel
import app.model.NavigationSource
import app.model.ImageUtils.loadImageWithSize
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.databinding.ActivityCategoryFaqsBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.util.StringManagerProvider as StringRepositoryAccess
import helpers.PreferencesHelper.setFormattedText

@Suppress("NAME_SHADOWING")
class CategoryFaqsActivity : BaseActivity<CategoryFaqsModel>()  {
    // Encapsulamos los objetos visuales.
    private lateinit var binding: ActivityCategoryFaqsBinding

    // Modelo de datos de la activity.
    private var model = CategoryFaqsModel()

    // SERVER CONNECTION METHODS
    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState = savedInstanceState, true)
        binding = ActivityCategoryFaqsBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // Recuperamos la categoría y sino ha llegado nos cerramos.
        val category = CategorySingleton.searchCategoryFromId(this.intent.getStringExtra("categoryId") ?: "") ?: run {
            // A missing extra is searched as an empty id. If no category matches, the activity
            // finishes and returns before any listener or text is set.
            this.finish()
            return
        }
        // This is set before the binding block because the title, the icon and the faqs view all
        // read model.category rather than the local value.
        model.category = category

        with(binding) {
            upperBar.setOnSafeBackClickListener {
                this@CategoryFaqsActivity.finish()
            }

            // Títulos.
            setFormattedText(
                    StringRepositoryAccess.getInstance(),
                    R.string.how_works_service_of_category,
                    StringManagerVariables(null, null, null, null, null, null, null, null, model.category.name),
                    txtTitle)

            ivCategory.loadImageWithSize(
                    errorImage = R.drawable.ic_default_category,
                    image = model.category.icon)

            // The faqs view gets the CATEGORIES source here, and the category id on the next line.
            faqs.setFaqType(NavigationSource.CATEGORIES, null, null, null)
            faqs.setCategoryId(model.category.id)


        } // With del binding.
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The cast throws ClassCastException if the restored model is not a CategoryFaqsModel.
        model = baseModel as CategoryFaqsModel
    }

}
