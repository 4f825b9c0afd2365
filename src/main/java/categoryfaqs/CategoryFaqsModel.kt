package categoryfaqs

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category

class CategoryFaqsModel : BaseDataModel() {
    /** The category whose questions are shown; set once the intent's category is found. */
    lateinit var category: Category
}
