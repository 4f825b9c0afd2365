/*
 * Lets the user search service categories and returns the picked one to the caller as an activity
 * result. onCreate inflates the layout, wires the back and clear buttons, the list adapter and a
 * text watcher, then either seeds the search text from the "searchCategory" extra or shows the
 * default lists. filterCategories reads the current text, keeps leaf categories from cloned
 * visible categories of CategorySingleton, and splits them into name matches and alias-only
 * matches. With blank text or no results it falls back to loadCategories, which shows recent
 * searches and popular categories to client users only. Tapping an item sets RESULT_OK and
 * finishes.
 */
package es.zalvivo.webel.domain.service.booking.categories.searchCategory

import android.graphics.PorterDuff
import android.content.Intent
import android.os.Bundle
import app.dispatch.SevenViewBinding
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager

import views.ViewFinder as BindingUtils
import app.category.BookingsListModel
import app.model.AppPreferences
import app.model.cloneCategories
import app.model.containsIgnoreAccents
import app.municipality.SearchTextWatcher
import app.searchcategory.SearchCategoryModel
import strings.StringUtils
import app.util.StringManagerProvider
import app.dimens.setOnSafeClickListener

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category

/**
 * The screen state lives in model, which the base class reaches through the two overrides below.
 */
class SearchCategoryActivity : BaseActivity<SearchCategoryModel>() {
    private var model = SearchCategoryModel()
    override fun getBaseModel(): BaseDataModel = model
    /**
     * The model handed in replaces the current one; anything other than a SearchCategoryModel
     * makes the cast throw ClassCastException.
     */
    override fun restoreBaseModel(model: BaseDataModel) {
        this.model = model as SearchCategoryModel
    }

    lateinit var binding: SevenViewBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // Inflated without a parent; its root must be a ConstraintLayout, because it is cast to
        // one when the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_search_category, null, false)
        // Every view of the layout is required; the first missing one is reported by its resource name.
        val constraintLayout3 = BindingUtils.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.constraintLayout3))
        val etSearch = BindingUtils.findChildViewById<EditText>(view, R.id.etSearch)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.etSearch))
        val guideline20 = BindingUtils.findChildViewById<Guideline>(view, R.id.guideline20)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline20))
        val guideline352 = BindingUtils.findChildViewById<Guideline>(view, R.id.guideline352)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guideline352))
        val ivBack = BindingUtils.findChildViewById<WebelBackButton>(view, R.id.ivBack)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivBack))
        val ivClear = BindingUtils.findChildViewById<ImageView>(view, R.id.ivClear)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivClear))
        val rvSearch = BindingUtils.findChildViewById<WebelLoadingRecyclerView<Any?>>(view, R.id.rvSearch)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvSearch))
        binding = SevenViewBinding(
            view as ConstraintLayout,
            constraintLayout3,
            etSearch,
            guideline20,
            guideline352,
            ivBack,
            ivClear,
            rvSearch,
            11
        )
        setContentView(binding.getRoot())
        // Keeps the keyboard hidden when the screen opens, even though the search field is there.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // A missing "newListing" extra counts as false, which picks the find_service_need hint
        // over the handyman_math_class one.
        model.newListing = intent.getBooleanExtra("newListing",false)
        (binding.d as EditText).hint = if(model.newListing== true) StringManagerProvider.getInstance().getText(R.string.handyman_math_class) else StringManagerProvider.getInstance().getText(R.string.find_service_need)
        (binding.h as ImageView).setColorFilter(
            model.colorPrimary,
            PorterDuff.Mode.SRC_IN
        )
        (binding.g as WebelBackButton).setOnSafeClickListener { onBackPressed() }
        (binding.h as ImageView).setOnSafeClickListener { (binding.d as EditText).setText("") }
        (binding.i as WebelLoadingRecyclerView<Any?>).adapter = BookingsListModel(this, (binding.d as EditText).text.toString())
        (binding.i as WebelLoadingRecyclerView<Any?>).setRecyclerLayoutManager(LinearLayoutManager(this))
        (binding.i as WebelLoadingRecyclerView<Any?>).setStartSpacing(32)
        (binding.i as WebelLoadingRecyclerView<Any?>).forwardEnabled = false
        (binding.i as WebelLoadingRecyclerView<Any?>).setLoading(false)
        (binding.i as WebelLoadingRecyclerView<Any?>).hideVeil()
        (binding.i as WebelLoadingRecyclerView<Any?>).setOnScrollListener {
            // Any scroll of the list hides the keyboard, so the results are not covered while
            // browsing.
            val imm: InputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((binding.d as EditText).windowToken, 0)
        }
        ((binding.i as WebelLoadingRecyclerView<Any?>).adapter as BookingsListModel?)?.onItemClick = {
            // The picked category goes back to the screen that opened the search.
            setResult(RESULT_OK, Intent().putExtra("category", it).putExtra("categoryId", it.id))
            finish()
        }
        (binding.d as EditText).addTextChangedListener(SearchTextWatcher(this, 1))


        //search category passed from before activity to open auto search.
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            val categoryText = bundle.getString("searchCategory")
            if (categoryText != null && !StringUtils.isBlank(categoryText)) {
                // A search text that is present but blank falls through to the default
                // load below, so loadCategories and filterCategories still run.
                // Setting the text fires the SearchTextWatcher, so filterCategories runs the
                // search; returning skips the default load below.
                (binding.d as EditText).setText(categoryText)
                return
            }
        }
        //End search category auto search
        lifecycleScope.launch {
            loadCategories()
        }
        // The field is still empty on this path, so filterCategories stores the empty text on the
        // adapter and ends in loadCategories.
        filterCategories()

    }

    public fun loadCategories() {
        // Non-client users get no recent or popular lists; the early return leaves the list
        // exactly as it was.
        if (!AppPreferences.isClientUser(this)) {
            return
        }
        (binding.i as WebelLoadingRecyclerView<Any?>).setEndSpacing(0)
        // Popular ids come from a string-array resource and recent ids from preferences; both
        // resolve only to visible categories.
        val bestCategories = CategorySingleton.searchVisibleCategoryFromArrayIds(resources.getStringArray(R.array.best_categories))
        val recentSearch = CategorySingleton.searchVisibleCategoryFromArrayIds(AppPreferences.getSearchedCategories(this))
        val bestCategoriesClone = bestCategories.cloneCategories()
        val recentSearchClone = recentSearch.cloneCategories()
        // We don't want synonyms to shown up at the recent and most popular list.
        bestCategoriesClone.forEach { it.alias.clear() }
        recentSearchClone.forEach { it.alias.clear() }

        // A section header is a bare Category carrying only headerText, and each section is added
        // only when it has entries, with recent searches placed before popular ones.
        if (recentSearchClone.isNotEmpty()) {
            val category1 = Category()
            category1.headerText = StringManagerProvider.getInstance().getText(R.string.recent_earch)
            (binding.i as WebelLoadingRecyclerView<Any?>).insertItem(category1, null)
            (binding.i as WebelLoadingRecyclerView<Any?>).setItems(recentSearchClone)
        }
        if (bestCategoriesClone.isNotEmpty()) {
            val category2 = Category()
            category2.headerText = StringManagerProvider.getInstance().getText(R.string.most_popular_in_your_area)
            (binding.i as WebelLoadingRecyclerView<Any?>).insertItem(category2, null)
            (binding.i as WebelLoadingRecyclerView<Any?>).setItems(bestCategoriesClone)
        }
    }

    /**
     * Rebuilds the results for the current text; it runs at startup and whenever the text watcher
     * fires.
     */
    fun filterCategories() {
        ((binding.i as WebelLoadingRecyclerView<Any?>).adapter as BookingsListModel?)?.searchText = (binding.d as EditText).text.toString()
        (binding.i as WebelLoadingRecyclerView<Any?>).refreshLoadingState()
        // Blank text means no search, so the default lists are shown and no spacing change or
        // matching happens.
        if (StringUtils.isBlank((binding.d as EditText).text.toString())) {
            loadCategories()
            return
        } else {
            (binding.i as WebelLoadingRecyclerView<Any?>).setEndSpacing(8)
        }
        val categories: ArrayList<Category> = CategorySingleton.getVisibleCategories().cloneCategories()
        // Only categories with a form that no other visible category refers to.
        val leafCategories = ArrayList<Category>()
        categories.forEach {
            if (it.formId.isNotEmpty()) {
                // Example: if A has id "5" and a non-empty formId, and visible category B has
                // formId "5", then A is skipped as not being a leaf.
                val category = CategorySingleton.getVisibleCategories().find { innerIt ->
                    innerIt.formId == it.id
                }
                if (category == null) {
                    leafCategories.add(it)
                }
            }
        }
        val text = (binding.d as EditText).text.toString()
        val matchesNameList = ArrayList<Category>()
        leafCategories.forEach {
            if (it.name.containsIgnoreAccents(text) || it.shortName.containsIgnoreAccents(
                    text
                )
            ) {
                matchesNameList.add(it)
            }
        }
        // Categories found only through one of their aliases.
        val aliasList = ArrayList<Category>()
        // The name test is negated here, so no category lands in both lists, and a name match
        // always wins over an alias match.
        leafCategories.forEach { category ->
            if (!(category.name.containsIgnoreAccents(text) || category.shortName.containsIgnoreAccents(
                    text
                )) && category.alias.any { alias ->
                    alias.containsIgnoreAccents(text)
                }
            ) {
                aliasList.add(category)
            }
        }
        // Name matches are shown without synonyms, because the name itself explains the hit.
        matchesNameList.forEach {
            it.alias.clear()
        }
        aliasList.forEach { category ->
            var cleanAliasList = category.alias.clone() as ArrayList<*>
            // A single element that is not a String (null included) drops every alias of that
            // category, so the unchecked cast below only ever sees strings.
            if (cleanAliasList.isNotEmpty() && cleanAliasList.any { it as? String == null }) {
                cleanAliasList = ArrayList<String>()
            }
            category.alias.clear()
            // Only the aliases that matched are kept; for aliases "plumber" and "pipe fix" and
            // text "pipe", only "pipe fix" stays.
            category.alias.addAll((cleanAliasList as ArrayList<String>).filter {
                it.containsIgnoreAccents(text)
            })
        }
        (binding.i as WebelLoadingRecyclerView<Any?>).setItems(matchesNameList)
        (binding.i as WebelLoadingRecyclerView<Any?>).setItems(aliasList)
        // When nothing matched, the recent and popular lists are shown instead of an empty screen.
        if ((binding.i as WebelLoadingRecyclerView<Any?>).adapter.items.isEmpty()) {
            loadCategories()
        }
    }


}
