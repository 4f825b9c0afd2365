/*
 * A two-level category picker: a fixed grid of seven image tiles for the top level, and a recycler
 * panel that lists the children of whichever category was opened. setCategories stores the flat
 * list and calls refreshCategories. With exactly seven top-level categories, refreshCategories
 * binds them to the tiles; with any other non-zero count it sends them through showCategories to
 * the recycler. showCategories sorts the list, trims it to a see-more entry, pads short lists with
 * spacer items and wires the back bar to climb one level by parentId lookups in the stored list.
 * animateViews cross-fades between the two panels on each level change.
 */
package es.zalvivo.webel.components.categorySelector

import support.CrashlyticsHelper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsUtils
import app.category.CategoryAdapter
import compat.ColorUtils
import app.databinding.ComponentCategorySelectorBinding
import decoration.SpacingItemDecoration
import app.dimens.dpToPx
import app.dimens.hide
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.show
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import app.model.AppPreferences
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.util.StringManagerProvider
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.category.Category
import kotlin.concurrent.thread
import app.ui.callbacks2.LayoutListener
import categoryselector.CategoryClickHandler

class WebelCategorySelector : ConstraintLayout {
    var binding: ComponentCategorySelectorBinding
    /**
     * The flat list last given to setCategories. Back and see-more navigation look up parents only
     * in this list.
     */
    var categories = arrayListOf<Category>()
        private set
    private var searchEnabled = false
    private var clientMode = false
    var categorySelectedCallback: ((Category) -> Unit)? = null
    var adapter: CategoryAdapter? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The view is inflated without attaching and then added by hand, so the binding is made
        // from the inflated root view.
        val viewRoot =
            LayoutInflater.from(context).inflate(R.layout.component_category_selector, this, false)
        addView(viewRoot)
        binding = ComponentCategorySelectorBinding.bind(viewRoot)

        val typedValue = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelCategorySelector, 0, 0)
        // Styleable index 0 turns on client mode. Client mode hides the search button and switches
        // the colours of the arrow, the title and the back icon.
        clientMode = typedValue.getBoolean(0, false)

        val arrowColor = ColorUtils.getColor(
            context,
            if (clientMode) R.color.client_w else R.color.light_blue_background
        )
        binding.imageView.setColorFilter(arrowColor, PorterDuff.Mode.SRC_IN)
        binding.btnSearch.setDefaultTouchListener()
        binding.btnSearch.visibility = if (!clientMode) View.VISIBLE else View.GONE
        // Once laid out, the cards take their size from the selector's width.
        viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, this, 1))
        binding.clParentCategoriesInW.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            // Resizes the category images when the width of their container changes
            if (right - left != oldRight - oldLeft) {
                val imageWidth = (right - left) / 4
                listOf(
                    binding.ivBeauty, binding.ivSport, binding.ivCare, binding.ivLesson,
                    binding.ivHome, binding.ivPet, binding.ivOther
                ).forEach { setImageWidth(it, imageWidth) }
            }
        }
        // Tapping blank space in the child panel goes back to the top level. refreshCategories
        // either fades the tile grid back in or, when the top level is not seven categories,
        // reloads it into the recycler.
        binding.clChildCategories.setOnSafeClickListener {
            animateViews(true)
            refreshCategories()
        }
        binding.rvCategories.setOnNoChildClickListener {
            animateViews(true)
            refreshCategories()
        }

        // searchEnabled is still false here, so search stays disabled until setCategories runs.
        setSearchEnabled(searchEnabled)
        binding.txtCategoryName.setTextColor(
            ColorUtils.getColor(context, if (clientMode) R.color.white else R.color.navy)
        )
        binding.imageView6.setColorFilter(
            ColorUtils.getColor(context, if (clientMode) R.color.white else R.color.navy),
            PorterDuff.Mode.SRC_IN
        )

        // Items flow in wrapping, centred rows, so how many fit in a row depends on their widths
        // rather than on a fixed span count.
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
        flexboxLayoutManager.alignItems = AlignItems.BASELINE
        binding.rvCategories.layoutManager = flexboxLayoutManager
        adapter = CategoryAdapter(context).apply {
            // A category with children opens them; a leaf is selected (CategoryClickHandler's kind 1).
            onCategoryClick = {
                CategoryClickHandler(this@WebelCategorySelector, 1).invoke(it)
            }
            // Opens the parent of the see-more entry in append mode (cat3 true). If no stored
            // category has that id, the whole stored list is used instead.
            onSeeMoreClick = { seeMore ->
                val parentCategory = categories.find { category -> category.id == seeMore.parentId }
                showCategories(
                    parentCategory?.shortName,
                    seeMore.parentId,
                    ArrayList(parentCategory?.childCategories ?: categories),
                    true
                )
            }
        }
        binding.rvCategories.adapter = adapter
        typedValue.recycle()
    }

    fun getSearchButton(): Button = binding.btnSearch

    fun setCategories(categories: ArrayList<Category>) {
        // An empty list is reported to Crashlytics with user keys but is still applied, so no tile
        // gets bound.
        if (categories.isEmpty()) {
            val eventParams = AnalyticsUtils.buildEventParams(context, null, Analytics2.getInstance())
            CrashlyticsHelper.recordFailure(
                "Empty categories",
                CrashlyticsHelper.withUserKeys(UserSingleton, eventParams, "EmptyCategories", "Empty categories")
            )
        }
        this.categories.clear()
        this.categories.addAll(categories)
        refreshCategories()
        // Search becomes usable after the first call, even when the list is empty.
        setSearchEnabled(true)
    }

    /**
     * Each panel fades over 100 ms. Visibility changes only in onAnimationEnd, so the outgoing
     * panel keeps its layout space until its fade ends.
     */
    private fun animateViews(showChildren: Boolean) {
        if (showChildren) {
            binding.clParentCategoriesInW.animate().alpha(0f).setDuration(100).setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.clParentCategoriesInW.visibility = View.GONE
                }
            })
            binding.clChildCategories.animate().alpha(1f).setDuration(100).setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.clChildCategories.visibility = View.VISIBLE
                }
            })
        } else {
            binding.clChildCategories.animate().alpha(0f).setDuration(100).setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.clChildCategories.visibility = View.GONE
                }
            })
            binding.clParentCategoriesInW.animate().alpha(1f).setDuration(100).setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.clParentCategoriesInW.visibility = View.VISIBLE
                }
            })
        }
    }

    fun refreshCategories() {
        // First level categories
        categories.filter { it.parentId == "" }.let { firstLevel ->
            when {
                // Only exactly seven top-level categories fit the seven fixed tiles. An empty list
                // also takes this branch and shows the tile grid with nothing bound.
                firstLevel.size == 7 || firstLevel.isEmpty() -> {
                    animateViews(false)
                    // Binds the first level categories to the fixed category images
                    thread {
                        // The 200 ms wait on a background thread outlasts the 100 ms fade just
                        // started. post then moves the binding back to the UI thread, where view
                        // changes must happen.
                        Thread.sleep(200)
                        post {
                            // zip pairs tiles and categories in stored order and stops at the
                            // shorter list, so the n-th top-level category goes to the n-th tile.
                            listOf(
                                binding.ivBeauty,
                                binding.ivSport,
                                binding.ivCare,
                                binding.ivLesson,
                                binding.ivHome,
                                binding.ivPet,
                                binding.ivOther,
                            ).zip(categories.filter { it.parentId == "" })
                                .forEach { (image, category) ->
                                    bindCategory(image, category)
                                }
                        }
                    }
                }
                else -> {
                    showCategories(null, null, ArrayList(firstLevel), false)
                }
            }
        }
    }

    /**
     * Runs after the grid has faded in. Enabling here is what makes a tile tappable, because
     * WebelCategoryImage starts disabled.
     */
    fun bindCategory(category: WebelCategoryImage, newCategory: Category) {
        category.apply {
            setCategoryImage(newCategory.icon)
            setCategoryName(newCategory.shortName)
            setCardEnabled(true)
            // Categories without children are selected directly; categories with children replace
            // this listener below.
            setOnCategorySelectedListener {
                CategoryClickHandler(this@WebelCategorySelector, 1).invoke(newCategory)
            }
            if (newCategory.childCategories.size != 0) {
                // Lists only children whose parentId is not empty, under this category's short
                // name. The back bar then leads up through parentId lookups.
                setOnCategorySelectedListener {
                    showCategories(
                        newCategory.shortName,
                        newCategory.id,
                        ArrayList(newCategory.childCategories.filter { it.parentId != "" }),
                        false
                    )
                }
                // Inside apply, visibility is the tile's own. A hidden tile that has children is
                // shown and then scaled in.
                if (visibility != View.VISIBLE) {
                    animate(category)
                }
            }
        }
    }

    /**
     * Reassigning layoutParams, rather than only changing them, makes the view request a new
     * layout with the new width.
     */
    private fun setImageWidth(image: WebelCategoryImage, width: Int) {
        val layoutParams = image.layoutParams
        layoutParams.width = width
        image.layoutParams = layoutParams
    }

    /**
     * Grows the tile from 70% to full size around its centre over 300 ms. fillAfter keeps the
     * final scale after the animation ends.
     */
    private fun animate(category: WebelCategoryImage) {
        category.show()
        val anim = ScaleAnimation(
            0.7f,
            1.0f,  //Start and end values for the X axis scaling
            0.7f,
            1.0f,  //Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF,
            .5f,  //Pivot point of X scaling
            Animation.RELATIVE_TO_SELF,
            .5f
        ) //Pivot point of Y scaling
        anim.fillAfter = true
        anim.duration = 300L
        category.startAnimation(anim)
    }

    /**
     * A null engTitle hides the back bar. parentId is the category whose children are listed, and
     * back navigation starts from it. cat3 true appends to the current list instead of replacing
     * it.
     */
    fun showCategories(
        engTitle: String?, parentId: String?, newList: ArrayList<Category>, cat3: Boolean
    ) {
        animateViews(true)
        // cat3 adds a spacing decoration on every call, so all decorations are removed first to
        // keep them from stacking.
        clearItemDecorations()
        binding.llBack.apply {
            engTitle?.let {
                binding.txtCategoryName.text = it
                show()

            } ?: hide()
            setOnSafeClickListener {
                // Back climbs one level. If parentId names a second-level category, its parent is
                // found and that parent's children are shown. When the current category has no
                // stored parent, or is not found, the top level is rebuilt.
                val currentCategory = categories.find { it.id == parentId }
                val upperCategory = categories.find { it.id == currentCategory?.parentId }
                if (upperCategory == null) {
                    refreshCategories()
                } else {
                    showCategories(
                        upperCategory.shortName,
                        upperCategory.id,
                        ArrayList(upperCategory.childCategories),
                        false
                    )
                }
            }
        }

        val values = arrayListOf<Category>()

        // Sorted by order, with id breaking ties, so the trimming below keeps the lowest-ordered
        // entries.
        values.addAll(
            newList.sortedWith(compareBy({ it.order }, { it.id })))

        // Trimming happens only on a full replace; the see-more pass works on the whole list.
        if (!cat3 && values.size >= 9) {
            if (values.size == 9) {
                values.subList(8, values.lastIndex).clear()
            } else {
                // With 12 sorted items, indices 7 to 10 are removed, leaving the first seven and
                // the last. The see-more entry then brings the count to nine, and the cat3 pass
                // later appends indices 7 to 10.
                values.subList(
                    7,
                    values.lastIndex
                ).clear()

                // The see-more entry takes its parentId from the first listed child.
                // onSeeMoreClick uses that id to find the category to expand.
                values.add(Category().apply {
                    showMoreCategoriesClient =
                        AppPreferences.isClientUser(context)
                    this.shortName =
                        StringManagerProvider.instance.getString(R.string.see_more)
                    this.parentId =
                        values.firstOrNull()?.parentId ?: ""
                })
            }
        }

        // Spacer categories carry only sizePaddingCategoryDivider. For three items [a, b, c] the
        // inserts give [spacer, a, spacer, b, c]; for four they give [spacer, a, b, spacer, c, d].
        when (values.size) {
            3 -> {
                values.add(0, Category().apply {
                    this.sizePaddingCategoryDivider = 1
                })
                values.add(2, Category().apply {
                    this.sizePaddingCategoryDivider = 1
                })
            }
            4 -> {
                values.add(0, Category().apply {
                    this.sizePaddingCategoryDivider = 10
                })
                values.add(3, Category().apply {
                    this.sizePaddingCategoryDivider = 10
                })
            }
        }

        if (cat3) {
            adapter?.apply {
                // Drops the adapter's last item, which after a full pass of more than nine is the
                // see-more entry, and reports its position. Nine items become eight, so position 8
                // is reported.
                this.items.removeLast()
                notifyItemRemoved(this.items.size)
            }
            // values is not trimmed in this branch, so subList(7, lastIndex) holds every item
            // after the first seven except the last one, which the full pass already showed.
            adapter?.addItems(values.subList(7, values.lastIndex))
            binding.rvCategories.addItemDecoration(
                SpacingItemDecoration(
                    context,
                    margin = dpToPx(24),
                    includeEdges = true
                )
            )
        } else {
            // A full pass replaces the adapter's contents outright.
            adapter?.setReady(true)
            adapter?.clearItems(true)
            adapter?.addItems(values)
        }

    }

    /**
     * Removes the decoration at index 0 and recurses until the count reaches zero. With no
     * decorations it returns at once.
     */
    fun clearItemDecorations(): Unit =
        if (binding.rvCategories.itemDecorationCount > 0) {
            binding.rvCategories.removeItemDecorationAt(0)
            clearItemDecorations()
        } else Unit

    /**
     * Disabled search is half-transparent and does not take taps. The arrow becomes INVISIBLE
     * rather than GONE, so the layout does not shift.
     */
    fun setSearchEnabled(enabled: Boolean) {
        searchEnabled = enabled
        binding.btnSearch.isClickable = searchEnabled
        binding.btnSearch.isEnabled = searchEnabled
        binding.btnSearch.alpha = if (searchEnabled) 1f else 0.5f
        binding.imageView.visibility = if (searchEnabled) View.VISIBLE else View.INVISIBLE
    }

    fun setOnCategorySelectedListener(onClickCallback: (Category) -> Unit) {
        categorySelectedCallback = onClickCallback
    }

    var showMoreClickCallback: ((Boolean) -> Unit)? = null
    fun setOnShowMoreClickListener(onClickCallback: (Boolean) -> Unit) {
        showMoreClickCallback = onClickCallback
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /** Sets the width of one of [selector]'s category tiles; the one-shot layout listener sizes them so. */
        @JvmStatic
        fun resizeImage(selector: WebelCategorySelector, image: WebelCategoryImage, width: Int) =
            selector.setImageWidth(image, width)
    }
}
