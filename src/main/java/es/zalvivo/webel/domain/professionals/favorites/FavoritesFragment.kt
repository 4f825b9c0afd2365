/*
 * Shows the signed-in user's favorite folders, or a login and register invite when no user id is
 * stored. onInitViews registers three activity-result launchers. onCreateView inflates the layout
 * and builds the view binding, and onViewCreated then calls updateLoginState, which picks a branch
 * from AppPreferences and, when logged in, wires the adapter and starts LoadFavoritesCoroutine.
 * updateListVisibility ends the loading display and shows either the list or the empty view,
 * depending on the adapter's item count. Every method that touches views reads the nullable
 * binding field, which is set only between onCreateView and onDestroyView.
 */
package es.zalvivo.webel.domain.professionals.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.bindings.CancelServiceBinding
import app.dimens.UiUtils
import app.favorites.FavoriteFoldersAdapter
import app.favorites.FavoritesActionLambda
import app.favorites.FavoritesResultHandler
import app.favorites.LoadFavoritesCoroutine
import app.favorites.OpenCategoryAction
import app.model.AppPreferences
import app.ui.dialogs.BaseFragment
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelNotLogged
import es.zalvivo.webel.components.WebelSeparatorView

class  FavoritesFragment:BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window it is null, so
     * updateListVisibility and updateLoginState return early instead of touching views.
     */
    var binding: CancelServiceBinding? = null
    /**
     * Assigned in onInitViews, each with its own FavoritesResultHandler carrying this fragment and
     * an index (0 primary, 1 secondary, 2 tertiary); reading one before onInitViews runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var primaryResultLauncher: ActivityResultLauncher<Intent>
    lateinit var secondaryResultLauncher: ActivityResultLauncher<Intent>
    lateinit var tertiaryResultLauncher: ActivityResultLauncher<Intent>

    override fun onInitViews() {
        // AndroidX accepts registerForActivityResult only before the fragment reaches the started
        // state, so this hook has to run early in the lifecycle or registration throws.
        primaryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FavoritesResultHandler(this, 0));secondaryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FavoritesResultHandler(this, 1));tertiaryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FavoritesResultHandler(this, 2));}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_favorites, container, false)
        val clLoggedId = R.id.clLogged
        val constraintLayoutId = R.id.constraintLayout
        val emptyRecyclerId = R.id.emptyRecycler
        val guideline37Id = R.id.guideline37
        val guideline38Id = R.id.guideline38
        val notLoggedId = R.id.notLogged
        val rvFavoritesId = R.id.rvFavorites
        val textView7Id = R.id.textView7
        val webelSeparatorView6Id = R.id.webelSeparatorView6
        // Required children are looked up one at a time in this nesting order. The first one
        // missing raises NullPointerException naming its resource, so a layout edit that drops or
        // renames any of these ids fails here at inflation rather than later.
        val clLogged = ViewBindings.findChildViewById<ConstraintLayout>(root, clLoggedId)
        return if (clLogged != null) {
        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, constraintLayoutId)
        if (constraintLayout != null) {
        val emptyRecycler = ViewBindings.findChildViewById<WebelEmptyRecyclerView>(root, emptyRecyclerId)
        if (emptyRecycler != null) {
        val guideline37 = ViewBindings.findChildViewById<Guideline>(root, guideline37Id)
        if (guideline37 != null) {
        val guideline38 = ViewBindings.findChildViewById<Guideline>(root, guideline38Id)
        if (guideline38 != null) {
        val notLogged = ViewBindings.findChildViewById<WebelNotLogged>(root, notLoggedId)
        if (notLogged != null) {
        // The layout root must be a ConstraintLayout or this cast throws ClassCastException; it is
        // passed to the binding twice, as the first and eighth arguments.
        val rootLayout = root as ConstraintLayout
        val rvFavorites = ViewBindings.findChildViewById<WebelLoadingRecyclerView<Any?>>(root, rvFavoritesId)
        if (rvFavorites != null) {
        val textView7 = ViewBindings.findChildViewById<TextView>(root, textView7Id)
        if (textView7 != null) {
        val webelSeparatorView6 = ViewBindings.findChildViewById<WebelSeparatorView>(root, webelSeparatorView6Id)
        if (webelSeparatorView6 != null) {
        val bin = CancelServiceBinding(rootLayout, clLogged, constraintLayout, emptyRecycler, guideline37, guideline38, notLogged, rootLayout, rvFavorites, textView7, webelSeparatorView6, 17)
        binding = bin
        // The elvis fallback returns a blank View if the binding reports no root, which keeps
        // onCreateView's non-null return type.
        bin.root ?: View(requireContext())
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(webelSeparatorView6Id)) }
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(textView7Id)) }
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(rvFavoritesId)) }
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(notLoggedId)) }
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(guideline38Id)) }
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(guideline37Id)) }
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(emptyRecyclerId)) }
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(constraintLayoutId)) }
        } else { throw NullPointerException("Missing required view with ID: "+ root.resources.getResourceName(clLoggedId)) }
        }

    /**
     * Dropping the binding means the fragment no longer references the destroyed view tree, and
     * the update methods below become no-ops until a new view is created.
     */
    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has stored the binding, so the login check has views to update.
        updateLoginState()
    }

    /**
     * Shows exactly one of the list or the empty view. With 0 adapter items, the empty view
     * appears and the list hides; with, say, 4 items, the reverse happens.
     */
    fun updateListVisibility() {
        val current = binding ?: return
        val list = current.guideInner as WebelLoadingRecyclerView<Any?>
        
        // Placeholders and the loading state are cleared first, so neither remains over whichever
        // view ends up visible.
        list.hideVeil()
        list.setLoading(false)

        if (list.getAdapter().items.isEmpty()) {
            UiUtils.showView(current.guideBottom as WebelEmptyRecyclerView)
            UiUtils.hideView(list)
        } else {
            UiUtils.hideView(current.guideBottom as WebelEmptyRecyclerView)
            UiUtils.showView(list)
        }
    }

    /**
     * Chooses between the favorites area and the login invite, based on whether AppPreferences
     * holds a user id for this context; does nothing when the view or context is gone.
     */
    fun updateLoginState() {
        val views = binding ?: return
        val currentContext = context ?: return
        
        val logged = AppPreferences.hasUserId(currentContext)

        if (logged) {
            // Show list and buttons
            UiUtils.showView(views.clCancelLarge as ConstraintLayout)
            UiUtils.hideView(views.title as WebelNotLogged)
            
            // The adapter, layout manager, veil and listeners are rebuilt on every logged-in call,
            // so calling this again replaces the adapter and launches another
            // LoadFavoritesCoroutine.
            binding?.let { currentBinding ->
                context?.let { ctx ->
                    // Initialize Adapter
                    val adapter = FavoriteFoldersAdapter(ctx)
                    val recycler = currentBinding.guideInner as WebelLoadingRecyclerView<Any?>

                    // 1. Connect Adapter
                    recycler.setAdapter(adapter)

                    // 2. Set Layout Manager
                    val manager = LinearLayoutManager(ctx)
                    recycler.setRecyclerLayoutManager(manager)

                    // 3. Initialize Veil (Loading Placeholders)
                    recycler.setVeilLayout(R.layout.item_favorite_folder)
                    // Three item_favorite_folder placeholder rows are prepared and shown by
                    // showVeil before the load starts.
                    recycler.fillVeilPlaceholders(3)

                    // 4. Apply Visual Spacing Parameters
                    recycler.setStartSpacing(16)

                    // 5. Set Click Listener for Folders
                    adapter.onFolderClick = OpenCategoryAction(ctx, this)

                    // Show Veil before launching the task
                    recycler.showVeil()

                    // Context is read again so that the task is launched only while the fragment
                    // is still attached; LoadFavoritesCoroutine receives this fragment and a null
                    // third argument.
                    context?.let { taskContext ->
                        launchTask(LoadFavoritesCoroutine(taskContext, this, null))
                    }
                }
            }
            
            // Empty-state button
            binding?.let { currentBinding ->
                val emptyView = currentBinding.guideBottom as WebelEmptyRecyclerView
                // FavoritesActionLambda index 0 serves the empty view's button, while indices 1
                // and 2 below serve login and register.
                emptyView.setOnButtonClickListener(FavoritesActionLambda(this, 0))
            }

        } else {
            // Show Login Invite
            UiUtils.hideView(views.clCancelLarge as ConstraintLayout)
            UiUtils.showView(views.title as WebelNotLogged)
            
            binding?.let { currentBinding ->
                val loginView = currentBinding.title as WebelNotLogged
                loginView.setOnLoginClickListener(FavoritesActionLambda(this, 1))
                loginView.setOnRegisterClickListener(FavoritesActionLambda(this, 2))
            }
        }
    }
}
