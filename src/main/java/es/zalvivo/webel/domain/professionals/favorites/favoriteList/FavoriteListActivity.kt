/*
 * Lists the favorites of one category, which is passed in as the categoryId extra and resolved
 * through CategorySingleton into the EventDetailsState model. onCreate inflates the layout, builds
 * the binding, and configures the header, empty view and paginated list. It then launches
 * loadFavoritesCoroutine while placeholder rows are shown. updateEmptyState later ends the loading
 * display and swaps the list for the empty view when the adapter has no items. The model reaches
 * the base class through getBaseModel and is replaced through restoreBaseModel, and exitActivity
 * returns its changedProfessional to the caller.
 */
package es.zalvivo.webel.domain.professionals.favorites.favoriteList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.balance.EventDispatchLambda
import callbacks.ActivityCallback
import app.dispatch.DispatchLambda
import app.dimens.UiUtils
import app.favorites2.EventDetailsState
import app.favorites2.FavoriteListActions
import app.favorites2.loadFavoritesCoroutine
import app.tasks.SelectableItemAdapter
import app.ui2.SlidingViewHolder
import app.bindings.ActivityFavoriteListBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class FavoriteListActivity : BaseActivity<EventDetailsState>() {
    companion object {
        /**
         * Static, taking the activity explicitly, and it reads binding directly, so it must not
         * run before onCreate has set it. With 0 items, the empty view shows and the list hides;
         * otherwise, the reverse happens.
         */
        @JvmStatic
        fun updateEmptyState(activity: FavoriteListActivity) {
            (activity.binding.listView as WebelLoadingRecyclerView<Any?>).hideVeil()
            (activity.binding.listView as WebelLoadingRecyclerView<Any?>).setLoading(false)
            val adapter = (activity.binding.listView as WebelLoadingRecyclerView<Any?>).getAdapter()

            if (adapter.items.isEmpty()) {
                UiUtils.showView(activity.binding.emptyView as WebelEmptyRecyclerView)
                UiUtils.hideView(activity.binding.listView as WebelLoadingRecyclerView<Any?>)
            } else {
                UiUtils.hideView(activity.binding.emptyView as WebelEmptyRecyclerView)
                UiUtils.showView(activity.binding.listView as WebelLoadingRecyclerView<Any?>)
            }
        }
    }

    /**
     * Assigned in onCreate only once all three required views are found; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFavoriteListBinding
    var helper: SlidingViewHolder? = null
    
    // El estado general de la actividad
    var model = EventDetailsState()

    /**
     * As a property initializer, this registers during construction, before the activity is
     * created, as AndroidX requires; the ActivityCallback carries index 25.
     */
    override val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityCallback(this, 25))

    override fun getBaseModel(): BaseDataModel = model
    /**
     * The changedProfessional extra travels with RESULT_CANCELED, so the caller receives the data
     * under a cancelled result code.
     */
    override fun exitActivity() {
        val intent = Intent()
        // Pasamos el profesional cambiado desde nuestro modelo de Estado
        intent.putExtra("changedProfessional", model.changedProfessional)
        setResult(Activity.RESULT_CANCELED, intent)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Base setup runs first, with the saved state, before any view exists.
        initActivity(savedInstanceState, true)
        
        // Inflamos el binding
        val vi = layoutInflater.inflate(R.layout.activity_favorite_list, null, false)
        val id = R.id.emptyRecyclerView
        val emptyRecycler = ViewBindings.findChildViewById<WebelEmptyRecyclerView>(vi, id)
        if (emptyRecycler != null) {
        val recycler = ViewBindings.findChildViewById<WebelLoadingRecyclerView<Any?>>(vi, R.id.rvProfessionals)
        if (recycler != null) {
        val upperBar = ViewBindings.findChildViewById<WebelUpperBar>(vi, R.id.wubHeader)
        if (upperBar != null) {
        // The inflated root must be a ConstraintLayout or this cast throws ClassCastException.
        binding = ActivityFavoriteListBinding(vi as ConstraintLayout, emptyRecycler, recycler, upperBar, 10)
        setContentView(binding.root)

        // Extraemos el ID de la categoría que se pasó a esta actividad
        var iD = UiUtils.getTypedExtra(intent, "categoryId", String::class.java) as String?
        
        // Buscamos el objeto Category y lo guardamos en nuestro modelo
        val search = CategorySingleton.searchCategoryFromId(iD ?: "")
        if (search != null) {
        model.category = search
        } else {
        // Si no lo encontramos, cerramos
        this.onBackPressedDispatcher.onBackPressed()
        }

        // Configuramos el click en la flecha de vuelta
        val wubHeader = binding.headerView as WebelUpperBar
        wubHeader.setOnSafeBackClickListener(FavoriteListActions(this, 1))
        wubHeader.setTitleText(model.category.name)

        // Configuramos el componente de lista vacía
        val emptyView = binding.emptyView as WebelEmptyRecyclerView
        emptyView.setCategoryName(model.category.name)
        
        // Configuramos el listener del botón
        emptyView.setOnButtonClickListener(FavoriteListActions(this, 2))

        // Configuramos el Adaptador
        var adp = SelectableItemAdapter(this, model.category)
        (binding.listView as WebelLoadingRecyclerView<Any?>).setAdapter(adp)

        // Configuramos el RecyclerView con paginación y efectos "Veil"
        (binding.listView as WebelLoadingRecyclerView<Any?>).setRecyclerLayoutManager(LinearLayoutManager(this))
        (binding.listView as WebelLoadingRecyclerView<Any?>).fillVeilPlaceholders(5)
        (binding.listView as WebelLoadingRecyclerView<Any?>).showVeil()
        
        (binding.listView as WebelLoadingRecyclerView<Any?>).setStartSpacing(16)
        (binding.listView as WebelLoadingRecyclerView<Any?>).setEndSpacing(2)
        // Cargar más favoritos cuando el usuario llega al final
        (binding.listView as WebelLoadingRecyclerView<Any?>).setOnLoadMoreDataListener(FavoriteListActions(this, 0))

        adp.onItemClick = EventDispatchLambda(this, 16)

        adp.onFavoriteChanged = DispatchLambda(this, 20)

        // Lanzamos la carga de datos
        launchCoroutine { loadFavoritesCoroutine() }
        // Ends the success path. Each else branch below throws NullPointerException naming the
        // first missing view, checked in the order empty view, list, header.
        return
        } else { throw NullPointerException("Missing required view with ID: " + vi.resources.getResourceName(R.id.wubHeader)) }
        } else { throw NullPointerException("Missing required view with ID: " + vi.resources.getResourceName(R.id.rvProfessionals)) }
        } else { throw NullPointerException("Missing required view with ID: " + vi.resources.getResourceName(id)) }
        }

    /**
     * The cast throws ClassCastException if the base class passes any model other than an
     * EventDetailsState.
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as EventDetailsState
    }
}
