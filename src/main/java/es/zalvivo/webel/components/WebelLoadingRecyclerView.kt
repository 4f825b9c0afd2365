/*
 * Wraps a veiled, shimmering recycler view in a ConstraintLayout and adds paged loading in either
 * direction on top of it. Scrolling runs checkLoadMore. When the visible edge comes within
 * loadingThreshold items of the end (or the start), it sets loading through setLoading and then
 * calls the registered load callback, and the caller ends the load with setLoading(false).
 * setLoading expands or collapses an indicator view on the side being loaded and swaps the item
 * decorations. updateSpacing rebuilds the saved start, end and item spacing whenever the items or
 * the loading state change. An adapter has to be set through setAdapter before most members are
 * used, since getAdapter casts without a null check.
 */
package es.zalvivo.webel.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compat.ColorUtils
import app.bindings.CancelServiceBinding
import decoration.SpacingItemDecoration
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.adapters.BaseRecyclerViewAdapter
import app.dimens.animateExpand
import app.dimens.collapse
import app.dimens.dpToPx
import app.model.Orientation
import es.zalvivo.webel.R.styleable as StyleableAttrs
import com.facebook.shimmer.Shimmer.ColorHighlightBuilder as ShimmerBuilder
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * Generic over the adapter's item type T; the only constructor takes a non-null AttributeSet, so
 * the view is meant to be inflated from a layout.
 */
@SuppressLint("ClickableViewAccessibility")
class WebelLoadingRecyclerView<T>(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var onLoadMore: (() -> Unit)? = null
    private var onLoadBackwardMore: (() -> Unit)? = null
    private var onScroll: (() -> Unit)? = null
    private var onScrollUp: (() -> Unit)? = null
    private var onScrollDown: (() -> Unit)? = null
    private var onFirstShowItemChange: ((Int) -> Unit)? = null
    /**
     * Last position reported to onFirstShowItemChange; because it starts at 0, a list whose first
     * fully shown item is position 0 reports nothing until another item comes first.
     */
    private var firstShowItem = 0
    private var veilEnabled: Boolean = true
    /**
     * Set only through setLoading; while true, checkLoadMore requests nothing and
     * canScrollVertically reports false.
     */
    private var loading: Boolean = false
    /**
     * Picks the side setLoading works on: true for top or start, false for bottom or end.
     * checkLoadMore sets it just before setLoading(true), so setLoading(false) collapses the same
     * side it opened as long as nothing changes the flag between the two calls.
     */
    private var loadingBackward: Boolean = false
    var forwardEnabled: Boolean = true
    var backwardEnabled: Boolean = false
    /**
     * Distance in items from the edge at which a load is requested; changed only by
     * setItemStartLoading.
     */
    private var loadingThreshold: Int = 10
    private var reversed = false
    /**
     * Spacing values in dp, kept so updateSpacing can reapply them after clearing every
     * decoration; null means that spacing was never set and is skipped.
     */
    private var startSpacing: Int? = null
    private var endSpacing: Int? = null
    private var itemSpacing: Int? = null
    private var orientation: Orientation = Orientation.VERTICAL

    private val binding: CancelServiceBinding

    /**
     * Inflates with attachToRoot false and adds the root itself, so the binding wraps exactly that
     * root. The list starts veiled, showing placeholder rows of item_search_professional until
     * hideVeil is called.
     */
    init {
        val root = LayoutInflater
            .from(this.context)
            .inflate(R.layout.component_loading_recycler_view, this, false)
        this.addView(root)
        binding = CancelServiceBinding.bind(root)
        veilEnabled = true
        loadingThreshold = 10
        orientation = Orientation.VERTICAL
        forwardEnabled = true
        with(binding) {
            // This is deferred until after the first layout pass. A list that has no adapter by
            // then (one that a shared layout holds for another screen) has nothing to mark ready.
            loadingRecyclerView.post {
                // This resolves to the private member overload, not the public one, so items
                // already present are kept while the adapter is marked ready and spacing is
                // applied.
                if (getNullableAdapter() != null) refreshLoadingState(this@WebelLoadingRecyclerView)
            }
            loadingRecyclerView.apply {
                // Base and highlight use the same grey, so the placeholder rows show a single grey
                // tone.
                shimmer = (
                    ShimmerBuilder()
                        .setBaseColor(
                            ColorUtils.getColor(
                                this.context,
                                R.color.greyscale_60
                            )
                        )
                        .setHighlightColor(
                            ColorUtils.getColor(
                                this.context,
                                R.color.greyscale_60
                            )
                        )
                        .setHighlightAlpha(1f)
                        .setDropoff(0.6f)
                        .build()
                )
                setVeilLayout(R.layout.item_search_professional)
                veil()
                getVeiledRecyclerView().setBackgroundColor(
                    ColorUtils.getColor(
                        this@WebelLoadingRecyclerView.context,
                        R.color.white
                    )
                )
                // Every scroll step rechecks the load thresholds. Scrolling while a load is
                // running does nothing, because checkLoadMore returns early. It also tells the
                // first-shown-item listener when another item becomes the first fully shown.
                recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        checkLoadMore(this@WebelLoadingRecyclerView)
                        // Only a LinearLayoutManager or a subclass yields a position; with another
                        // manager this stays NO_POSITION and no change is reported.
                        val first = firstCompletelyVisibleItemPosition ?: RecyclerView.NO_POSITION
                        if (first != RecyclerView.NO_POSITION && first != firstShowItem) {
                            firstShowItem = first
                            onFirstShowItemChange?.invoke(first)
                        }
                    }
                })
                // Reports scroll gestures and their direction to the registered listeners
                recycler.setOnTouchListener { view, motionEvent ->
                    if (onScroll != null) onScroll?.invoke()
                    // In vertical mode the direction listeners fire only when the event's first
                    // pointer has id 0. Direction comes from where the list can still scroll, not
                    // from the finger's motion: onScrollDown fires while more content lies below
                    // or toward the end, and onScrollUp only once the end is reached and content
                    // remains behind.
                    if (orientation == Orientation.VERTICAL) {
                        if (motionEvent != null) {
                            if (motionEvent.getPointerId(0) == 0) {
                                if (recycler.canScrollVertically(1)) {
                                    if (onScrollDown != null) onScrollDown?.invoke()
                                } else if (recycler.canScrollVertically(-1)) {
                                    if (onScrollUp != null) onScrollUp?.invoke()
                                }
                            }
                        }
                    } else {
                        if (recycler.canScrollHorizontally(1)) {
                            if (onScrollDown != null) onScrollDown?.invoke()
                        } else if (recycler.canScrollHorizontally(-1)) {
                            if (onScrollUp != null) onScrollUp?.invoke()
                        }
                    }
                    // Returning false leaves the event unconsumed, so the RecyclerView still
                    // handles the gesture and scrolls.
                    false
                }
                recycler.layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                getVeiledRecyclerView().layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        val a = context.obtainStyledAttributes(
            attrs, StyleableAttrs.loadingRecyclerView, 0, 0
        )
        a.recycle()
    }

    /**
     * Unchecked cast that throws when no adapter is set, so call it only after setAdapter;
     * getNullableAdapter returns null instead.
     */
    fun getAdapter(): BaseRecyclerViewAdapter<T> {
        return binding.loadingRecyclerView.getRecyclerView().adapter as BaseRecyclerViewAdapter<T>
    }

    /** The list's adapter, as [getAdapter] and [setAdapter]. */
    var adapter: BaseRecyclerViewAdapter<T>
        /**
         * JvmName renames the accessors because their default JVM names would clash with the
         * getAdapter and setAdapter functions declared in this class.
         */
        @JvmName("adapterValue") get() = getAdapter()
        @JvmName("adapterValue") set(value) = setAdapter(value)

    fun getNullableAdapter(): BaseRecyclerViewAdapter<T>? {
        return binding.loadingRecyclerView.getRecyclerView().adapter as? BaseRecyclerViewAdapter<T>
    }

    /**
     * Layout manager of the veil's placeholder list, separate from the real list's manager
     * returned by recyclerLayoutManager.
     */
    val veilLayoutManager: RecyclerView.LayoutManager?
        get() = binding.loadingRecyclerView.getVeiledRecyclerView().layoutManager
    /**
     * Null unless the real list uses a GridLayoutManager; the spacing setters read its span count
     * from here and fall back to one column.
     */
    val gridLayoutManager: GridLayoutManager?
        get() = binding.loadingRecyclerView.getRecyclerView().layoutManager as? GridLayoutManager
    /**
     * Also non-null for a GridLayoutManager, which extends LinearLayoutManager; the position
     * getters below return null for any other manager.
     */
    val linearLayoutManager: LinearLayoutManager?
        get() = binding.loadingRecyclerView.getRecyclerView().layoutManager as? LinearLayoutManager
    val recyclerLayoutManager: RecyclerView.LayoutManager?
        get() = binding.loadingRecyclerView.getRecyclerView().layoutManager
    val recycler: RecyclerView
        get() = binding.loadingRecyclerView.getRecyclerView()
    private val firstCompletelyVisibleItemPosition: Int?
        get() {
            return linearLayoutManager?.findFirstCompletelyVisibleItemPosition()
        }
    private val lastVisibleItemPosition: Int?
        get() {
            return linearLayoutManager?.findLastVisibleItemPosition()
        }
    private val lastCompletelyVisibleItemPosition: Int?
        get() {
            return linearLayoutManager?.findLastCompletelyVisibleItemPosition()
        }

    /**
     * Reads through getAdapter, so it throws when no adapter is set.
     */
    val listSize: Int
        get() = getAdapter().items.size

    // Requests more data when the list is scrolled close to its end (or to its start, if backward loading is enabled)
    private fun checkLoadMore(loadingRecyclerView: WebelLoadingRecyclerView<*>) {
        // Worked example: with 30 items and the default threshold of 10, a forward load is
        // requested once position 20 is fully visible. A null position counts as 0, so a list of 5
        // items (0 >= 5 - 10) requests a load at once.
        if (!loadingRecyclerView.loading) {
            if (loadingRecyclerView.forwardEnabled) {
                val lastCompletelyVisibleItem = loadingRecyclerView.lastCompletelyVisibleItemPosition ?: 0
                // The forward check needs a LinearLayoutManager or subclass; the cast throws for
                // any other manager.
                val itemCount = (loadingRecyclerView.recyclerLayoutManager as LinearLayoutManager).itemCount
                if (lastCompletelyVisibleItem >= itemCount - loadingRecyclerView.loadingThreshold) {
                    loadingRecyclerView.onLoadMore?.also {
                        if (!loadingRecyclerView.loading) {
                            loadingRecyclerView.loadingBackward = false
                            loadingRecyclerView.setLoading(true)
                            it.invoke()
                        }
                    }
                    // Returning here skips the backward check whenever the forward threshold is
                    // met, even when no onLoadMore is registered.
                    return
                }
            }
            if (loadingRecyclerView.backwardEnabled) {
                val firstCompletelyVisibleItem = loadingRecyclerView.firstCompletelyVisibleItemPosition ?: 0
                // With the default threshold of 10, this holds while the first fully visible
                // position is 10 or lower; a null position counts as 0 and always holds.
                if (firstCompletelyVisibleItem - loadingRecyclerView.loadingThreshold <= 0) {
                    loadingRecyclerView.onLoadBackwardMore?.also {
                        if (!loadingRecyclerView.loading && loadingRecyclerView.backwardEnabled) {
                            // Marks the load as backward before setLoading, which reads this flag
                            // to open the top or start indicator instead of the bottom or end one.
                            loadingRecyclerView.loadingBackward = true
                            loadingRecyclerView.setLoading(true)
                            it.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by the deferred check in init and by the public overload; unlike the public one, it
     * leaves the held items in place.
     */
    private fun refreshLoadingState(loadingRecyclerView: WebelLoadingRecyclerView<*>) {
        loadingRecyclerView.getAdapter().setReady(true)
        loadingRecyclerView.updateSpacing()
    }

    /**
     * Starts the list over for a fresh load (its callers refresh it before they reload or rebuild
     * it, and setItems adds after what it holds), then marks its adapter ready and reapplies its spacing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshLoadingState() {
        getAdapter().items.clear()
        getAdapter().notifyDataSetChanged()
        refreshLoadingState(this)
    }

    /**
     * Moves both the real list and its veil placeholder list to position 0 at once, keeping the
     * two aligned.
     */
    fun scrollToStart(smoothScrollDuration: Int) {
        recyclerLayoutManager?.scrollToPosition(0)
        veilLayoutManager?.scrollToPosition(0)
    }

    /**
     * Clears every decoration first, so repeated calls never stack spacing, then reapplies the
     * saved values in start, end, item order.
     */
    fun updateSpacing() {
        clearItemDecorations()
        startSpacing?.also(::setStartSpacing)
        endSpacing?.also(::setEndSpacing)
        itemSpacing?.also(::setItemSpacing)
    }

    fun hideVeil() {
        with(binding.loadingRecyclerView) {
            unVeil()
        }
    }

    fun showVeil() {
        with(binding.loadingRecyclerView) {
            veil()
        }
    }

    /**
     * Parents that ask this view whether it can scroll vertically get false while a load runs,
     * whatever the list's position.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return if (loading) false else super.canScrollVertically(direction)
    }

    /**
     * Needs an adapter already set; spacing is rebuilt after the data change.
     */
    fun setItems(items: Collection<T>) {
        getAdapter().setData(items)
        updateSpacing()
    }

    /**
     * Saves the value, then adds one decoration sized in pixels through dpToPx without removing
     * earlier ones, so a second call stacks a second start decoration until updateSpacing rebuilds
     * them.
     */
    fun setStartSpacing(spacing: Int) {
        startSpacing = spacing
        val spanCount = gridLayoutManager?.spanCount ?: 1
        recycler.addItemDecoration(
            SpacingItemDecoration(
                context = context,
                spacing = spacing.dpToPx(),
                isStartSpacing = true,
                columnCount = spanCount,
                reverseLayout = reversed,
                isHorizontal = orientation == Orientation.HORIZONTAL
            )
        )
    }

    /**
     * Sets the adapter on the veiled view, and getAdapter later reads it back from that view's
     * inner RecyclerView.
     */
    fun setAdapter(adapter: BaseRecyclerViewAdapter<T>) {
        binding
            .loadingRecyclerView
            .setAdapter(adapter)
    }

    /** Spaces the rows by spacing (dp); kept, like the start and end spacing, when updateSpacing rebuilds them. */
    fun setItemSpacing(spacing: Int) {
        itemSpacing = spacing
        recycler.addItemDecoration(SpacingItemDecoration(context, spacing.dpToPx(), false))
    }

    fun setOrientation(value: Orientation) {
        orientation = value
    }

    /**
     * Applies to the real list; the position getters and the forward load check only work when
     * this manager is a LinearLayoutManager or a subclass.
     */
    fun setRecyclerLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        binding
            .loadingRecyclerView
            .setLayoutManager(layoutManager)
    }

    fun setVeilLayout(layout: Int) {
        binding
            .loadingRecyclerView
            .setVeilLayout(layout)
    }

    /** Shows count placeholder rows of the veil layout while the list loads. */
    fun fillVeilPlaceholders(count: Int) {
        binding
            .loadingRecyclerView
            .addVeiledItems(count)
    }

    /**
     * A given position must lie within 0..size of the items; without one, the item is appended and
     * its new last index is notified. For example, with 4 items and no position, the item lands at
     * index 4 and notifyItemInserted(4) runs.
     */
    fun insertItem(item: T, atPosition: Int? = null) {
        val adapter = getAdapter()
        val items = adapter.items
        atPosition?.run {
            items.add(atPosition, item)
            adapter.notifyItemInserted(atPosition)
        } ?: run {
            items.add(item)
            adapter.notifyItemInserted(items.size - 1)
        }
        updateSpacing()
    }

    /**
     * Like setStartSpacing, saves the value and adds a decoration without removing earlier ones.
     */
    fun setEndSpacing(spacing: Int) {
        this.endSpacing = spacing
        val spanCount = gridLayoutManager?.spanCount ?: 1
        recycler.addItemDecoration(
            SpacingItemDecoration(
                context = context,
                spacing = spacing.dpToPx(),
                isVertical = true,
                columnCount = spanCount,
                reverseLayout = reversed,
                isHorizontal = orientation == Orientation.HORIZONTAL
            )
        )
    }

    /**
     * Makes the same call on the veiled view as fillVeilPlaceholders.
     */
    fun addVeiledItems(count: Int) {
        binding.loadingRecyclerView.addVeiledItems(count)
    }

    /**
     * Merges newItems into the adapter's list by index and notifies per row, so rows that compare
     * equal are not rebound. Both new and held items are read through classAux's properties by
     * reflection, so they must be instances of it. Example: with 5 held and 3 new items, indices 0
     * to 2 are compared and replaced where they differ, then indices 3 and 4 are removed; with 3
     * held and 5 new, the last two are appended.
     */
    fun updateItems(newItems: ArrayList<T>, classAux: KClass<*>) {
        val adapter = getAdapter()
        newItems.forEachIndexed { i, t ->
            with(adapter.items) {
                if (this.isNotEmpty() && i < this.size) {
                    val data = this[i]
                    // A null slot has nothing to compare against, so it is replaced outright.
                    if (data != null) {
                        // Replace the item only if one of its properties changed
                        val diff = classAux.memberProperties.find { p1 ->
                            (p1 as KProperty1<Any?, *>).get(t) != p1.get(data)
                        }
                        if (diff != null) {
                            this.removeAt(i)
                            this.add(i, t)
                            adapter.notifyItemChanged(i)
                        }
                    } else {
                        this.removeAt(i)
                        this.add(i, t)
                        adapter.notifyItemChanged(i)
                    }
                } else {
                    this.add(t)
                    adapter.notifyItemInserted(this.size - 1)
                }
            }
        }
        // The sizes can only differ when newItems is shorter, since extra new items were appended
        // above; an empty newItems clears the whole list.
        if (newItems.size != getAdapter().items.size) {
            getAdapter().items.subList(newItems.size, getAdapter().items.size).clear()
            adapter.notifyDataSetChanged()
        }
        updateSpacing()
    }

    /**
     * Removes the decoration at index 0 and calls itself again until none remain, one call per
     * decoration.
     */
    fun clearItemDecorations() {
        binding.loadingRecyclerView.run {
            if (getRecyclerView().itemDecorationCount > 0) {
                getRecyclerView().removeItemDecorationAt(0)
                clearItemDecorations()
            }
        }
    }

    fun isLoading(): Boolean = loading

    /**
     * Nothing in this class sets loading back to false, so each true call needs a matching false
     * call from the caller once the page has arrived.
     */
    fun setLoading(value: Boolean) {
        this.loading = value
        with(binding) {
            if (value) {
                // While loading, the saved spacing is replaced by one fixed start decoration,
                // mirrored when loading backward so it sits on the side whose indicator opens.
                clearItemDecorations()
                val spanCount = gridLayoutManager?.spanCount ?: 1
                recycler.addItemDecoration(
                    SpacingItemDecoration(
                        context = context,
                        spacing = 64f,
                        isStartSpacing = true,
                        columnCount = spanCount,
                        reverseLayout = reversed || loadingBackward,
                        isHorizontal = orientation == Orientation.HORIZONTAL
                    )
                )
                when (orientation) {
                    Orientation.VERTICAL -> {
                        if (reversed || loadingBackward) {
                            llLoadingTop.animateExpand()
                        } else {
                            llLoadingBottom.animateExpand()
                        }
                    }
                    Orientation.HORIZONTAL -> {
                        if (reversed || loadingBackward) {
                            llLoadingStart.animateExpand()
                        } else {
                            llLoadingEnd.animateExpand()
                        }
                    }
                }
            } else {
                when (orientation) {
                    Orientation.VERTICAL -> {
                        if (reversed || loadingBackward) {
                            llLoadingTop.collapse()
                        } else {
                            llLoadingBottom.collapse()
                        }
                    }
                    Orientation.HORIZONTAL -> {
                        if (reversed || loadingBackward) {
                            llLoadingStart.collapse()
                        } else {
                            llLoadingEnd.collapse()
                        }
                    }
                }
                // Restores the saved start, end and item spacing that setLoading(true) removed.
                updateSpacing()
            }
        }
    }

    fun setItemStartLoading(position: Int) {
        // The threshold counts items from either edge, not an absolute position: 5 on a 40-item
        // list requests more once position 35 is fully visible.
        loadingThreshold = position
    }

    fun setOnChangeFirstShowItemListener(onClickCallback: (Int) -> Unit) {
        // Called from the scroll listener with the new first fully visible position.
        onFirstShowItemChange = onClickCallback
    }

    fun setOnLoadBackwardMoreDataListener(onClickCallback: () -> Unit) {
        // Only called while backwardEnabled is true and the first fully visible position is within
        // the threshold of the start.
        onLoadBackwardMore = onClickCallback
    }

    fun setOnLoadMoreDataListener(onClickCallback: () -> Unit) {
        // Called after loading has already been set to true, so the callback's work must end with
        // setLoading(false) or no later page is requested.
        onLoadMore = onClickCallback
    }

    fun setOnScrollDownListener(onClickCallback: () -> Unit) {
        // Fires from the touch listener whenever the list can still scroll toward the end, in
        // either orientation.
        onScrollDown = onClickCallback
    }

    fun setOnScrollListener(onClickCallback: () -> Unit) {
        onScroll = onClickCallback
    }

    fun setOnScrollUpListener(onClickCallback: () -> Unit) {
        onScrollUp = onClickCallback
    }

    companion object {
        const val INITIAL_VALUE: Int = 0

        /** Starts the list over for a fresh load, as [refreshLoadingState]. */
        fun refreshLoadingState(loadingRecyclerView: WebelLoadingRecyclerView<*>) {
            loadingRecyclerView.refreshLoadingState()
        }
    }
}
