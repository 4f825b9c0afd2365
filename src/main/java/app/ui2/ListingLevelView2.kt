/*
 * Shows a listing level's challenges as a vertical list inside a ConstraintLayout, behind a veil
 * placeholder that is shown at construction. init inflates the layout, binds its children by hand
 * and throws if one is missing. setData then puts the level's optional challenge details in order
 * with unfinished ones first, hands them and the level's range to a ProfileAdapter, writes a
 * completed/total counter and lifts the veil. The adapter's click hooks are
 * ListingLevelViewCallback objects bound to this view. The outside detail handler is stored in
 * onDetailClickListener and can be set only through setOnDetailClickListener.
 */
package app.ui2

import app.dispatch.SevenViewBinding
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dimens.UiUtils.initVeil as prepareVeil
import app.payments.adapter.ProfileAdapter
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import views.ViewFinder
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.listing.level.ListingLevel
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress

class ListingLevelView2(activity: BaseListActivity) :
    ConstraintLayout(activity) {
    /**
     * Assigned once in init, so a constructed view always has all six required children bound.
     */
    val binding: SevenViewBinding
    /**
     * Starts as an empty ListingLevel, and each setData call replaces it.
     */
    var listingLevel =
        ListingLevel()
    /**
     * Stays null until setOnDetailClickListener is called; its private setter keeps other classes
     * from assigning it directly.
     */
    var onDetailClickListener:
                ((ListingLevelChallengesDetailProgress)->Unit)? = null
        private set

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes the only child added here.
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.component_listing_level_challenges, this, false)
        addView(view)
        // Bind each required child view; the last missing one is reported by its resource name
        binding = run bind@{
            // id is set to each view's ID before that view is looked up. The search stops at the
            // first null, and the exception names that ID's resource.
            var id = R.id.clParent
            val clParent = ViewFinder.findChildViewById(view, R.id.clParent) as ConstraintLayout?
            if (clParent != null) {
                id = R.id.guideline249
                val guideline249 = ViewFinder.findChildViewById(view, R.id.guideline249) as Guideline?
                if (guideline249 != null) {
                    id = R.id.guideline250
                    val guideline250 = ViewFinder.findChildViewById(view, R.id.guideline250) as Guideline?
                    if (guideline250 != null) {
                        id = R.id.rvChallenges
                        val rvChallenges = ViewFinder.findChildViewById(view, R.id.rvChallenges) as RecyclerView?
                        if (rvChallenges != null) {
                            id = R.id.textview
                            val textview = ViewFinder.findChildViewById(view, R.id.textview) as TextView?
                            if (textview != null) {
                                id = R.id.txtLevelTitle
                                val txtLevelTitle = ViewFinder.findChildViewById(view, R.id.txtLevelTitle) as TextView?
                                if (txtLevelTitle != null) {
                                    // The inflated root must be a VeilLayout or this cast throws.
                                    // It is passed to the binding twice, once as the root and once
                                    // as the veil.
                                    val veilLayout = view as VeilLayout
                                    return@bind SevenViewBinding(
                                        veilLayout, clParent, guideline249, guideline250, rvChallenges,
                                        textview, txtLevelTitle, veilLayout, 14
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        listingLevel = ListingLevel()
        // The veil is prepared and shown straight away, so a placeholder is seen until setData
        // calls unVeil.
        val veilView = binding.i as VeilLayout
        prepareVeil(veilView)
        (binding.i as VeilLayout).veil()
    }

    fun setData(listingLevel: ListingLevel) {
        this.listingLevel = listingLevel
        val details: ArrayList<ListingLevelChallengesDetailProgress> =
            ArrayList()
        val finished: MutableList<ListingLevelChallengesDetailProgress> =
            ArrayList()
        val unfinished: MutableList<ListingLevelChallengesDetailProgress> =
            ArrayList()
        // Each of the four details may be null and is then skipped; otherwise its fullfilled flag
        // picks the finished or unfinished bucket.
        val acceptance: ListingLevelChallengesDetailProgress? =
            listingLevel.challenges.detail.acceptance
        if (acceptance != null) {
            if (acceptance.fullfilled) finished.add(acceptance) else unfinished.add(acceptance)
        }
        val repetition: ListingLevelChallengesDetailProgress? =
            listingLevel.challenges.detail.repetition
        if (repetition != null) {
            if (repetition.fullfilled) finished.add(repetition) else unfinished.add(repetition)
        }
        val completed: ListingLevelChallengesDetailProgress? =
            listingLevel.challenges.detail.completed
        if (completed != null) {
            if (completed.fullfilled) finished.add(completed) else unfinished.add(completed)
        }
        val rating: ListingLevelChallengesDetailProgress? =
            listingLevel.challenges.detail.rating
        if (rating != null) {
            if (rating.fullfilled) finished.add(rating) else unfinished.add(rating)
        }
        // Unfinished details come first, then finished ones, each group in the order acceptance,
        // repetition, completed, rating. If only repetition is fulfilled, the list is acceptance,
        // completed, rating, repetition.
        details.addAll(unfinished)
        details.addAll(finished)
        val range = listingLevel.range
        // Every call makes a new adapter and layout manager, which replace the ones set by any
        // earlier call.
        val adapter =
            ProfileAdapter(
                getContext(),
                range,
                details
            )
        (binding.f as RecyclerView).setLayoutManager(LinearLayoutManager(getContext()))
        // Two ListingLevelViewCallback objects bound to this view are set up, one as the item
        // click listener and one as the adapter callback.
        adapter.setItemClickListener(ListingLevelViewCallback(this, 0))
        adapter.callback = ListingLevelViewCallback(this, 1)
        (binding.f as RecyclerView).setAdapter(adapter)
        val stringManager = StringManagerProvider.get()
        // The counter fills number_slash_number with the completed and total challenge counts: 2
        // completed of 4 gives firstNumber "2" and secondNumber "4".
        val variables = StringManagerVariables(
            firstNumber = listingLevel.challenges.completed.toString(),
            secondNumber = listingLevel.challenges.total.toString()
        )
        (binding.h as TextView).setText(
            stringManager.format(stringManager.getString(R.string.number_slash_number), variables)
        )
        (binding.i as VeilLayout).unVeil()
    }

    /**
     * Stores the handler and replaces any earlier one.
     */
    fun setOnDetailClickListener(onClickCallback: (listingLevelChallengesDetailProgress:ListingLevelChallengesDetailProgress)->Unit){
        onDetailClickListener = onClickCallback
    }
}
