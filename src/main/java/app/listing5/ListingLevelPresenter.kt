/*
 * Shows one listing level as a stack of cards and opens an info dialog for whichever part the user
 * taps. bindData must run before bindCards, because the card builders and dialogs all read the
 * lateinit model. bindCards clears cardViews, adds a range badge, a fee badge and a detail view,
 * then hands over to the base class. reloadWithNote first adds the two badges without data, then
 * fetches the level for the stored note on a coroutine and calls bindCards again on success, or
 * shows an error dialog whose retry reloads with a null note.
 */
package app.listing5

import android.app.Activity
import app.model.isTopActivity
import app.calendarsync.AcceptanceInfoDialogFragment
import app.calendarsync.ModalInfoDialog
import app.calendarsync.RepetitionInfoDialog
import app.model.ActivityNavigator
import app.model.LoyaltyTier
import app.ui.screen.ScreenController
import app.ui2.ListingLevelView2
import app.ui.helpers.BaseListActivity
import app.ui2.LevelBadgeView
import app.ui2.LevelInfoView
import app.util.AppUtils
import api.ErrorDialogs
import api.sync.ListingApi
import callbacks.ActivityCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.listing.LevelInfoDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance.ListingLevelChallengesAcceptance
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance.ListingLevelChallengesAcceptanceAdditional
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed.ListingLevelChallengesDetailCompleted
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed.ListingLevelChallengesDetailCompletedAdditional
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating.ListingLevelChallengesDetailRating
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating.ListingLevelChallengesDetailRatingAdditional
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetition
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditional
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import level.ListingLevelModel
import es.zalvivo.webel.models.internal.listing.level.ListingLevel
import java.lang.ref.WeakReference

class ListingLevelPresenter : ScreenController() {
    /**
     * Set only by bindData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: ListingLevelModel
    /**
     * Exposed as a plain field for Java callers; getActivityRef returns it unchanged.
     */
    @JvmField
    var activityRef: WeakReference<Activity>? = null

    override fun register() {
        // If this activity is the top of its task, it opens the home intent and returns; otherwise
        // launchEmptyIntent runs.
        val activity = getActivity()
        // On the top activity, navigate home instead of just closing
        if (activity != null && activity.isTopActivity()) {
            getActivity()?.let { currentActivity ->
                ActivityNavigator(currentActivity).homeIntent()
            }
            return
        }
        AppUtils.launchEmptyIntent(this)
    }

    override fun getActivityRef(): WeakReference<Activity>? {
        return activityRef
    }

    override fun bindCards() {
        val stringManager = StringManager.getInstance()
        // Fills the level's name into the level_of_category template string.
        setTitle(
            stringManager.replaceVariables(
                stringManager.getString(R.string.level_of_category),
                StringManager.StringManagerVariables(name = model.level.name)
            )
        )

        // Clearing first stops repeated binds from stacking duplicate cards; the add order below
        // sets the card order: range, fee, then detail.
        clearCards()

        // false means both badges get their data and click listeners.
        addRangeBadge(false)
        addFeeBadge(false)

        (getActivity() as BaseListActivity?)?.let { context ->
            val detailView = ListingLevelView2(context)
            cardViews.add(detailView)
            detailView.setData(model.level)
            // The clicked item is matched by its runtime type, and each branch casts its
            // additional payload to the matching class; an item of any other type opens nothing.
            detailView.setOnDetailClickListener { id ->
                when (id) {
                    is ListingLevelChallengesAcceptance -> {
                        (getActivity() as BaseActivity<*>?)?.let { its ->
                            val additional = id.additional as ListingLevelChallengesAcceptanceAdditional
                            val dialog = AcceptanceInfoDialogFragment().also {
                                it.acceptance = additional
                            }
                            // The result launcher is registered on the dialog before show, with
                            // ActivityCallback given the dialog and request code 26.
                            dialog.listener2 = dialog.registerForActivityResult(StartActivityForResultContract(), ActivityCallback(dialog, 26))
                            dialog.show(its.supportFragmentManager, "acceptanceInfoModalDialog")
                        }
                    }
                    is ListingLevelChallengesDetailRepetition -> {
                        (getActivity() as BaseActivity<*>?)?.let { its ->
                            val additional = id.additional as ListingLevelChallengesDetailRepetitionAdditional
                            // Passes the note currently stored in the model along with the
                            // repetition payload.
                            RepetitionInfoDialog(additional, model.getNote()).show(
                                its.supportFragmentManager,
                                "repetitionInfoModalDialog"
                            )
                        }
                    }
                    is ListingLevelChallengesDetailCompleted -> {
                        (getActivity() as BaseActivity<*>?)?.let { activity ->
                            val additional = id.additional as ListingLevelChallengesDetailCompletedAdditional
                            ModalInfoDialog(additional).show(
                                activity.supportFragmentManager,
                                "completedInfoModalDialog"
                            )
                        }
                    }
                    is ListingLevelChallengesDetailRating -> {
                        (getActivity() as BaseActivity<*>?)?.let { activity_ ->
                            val additional = id.additional as ListingLevelChallengesDetailRatingAdditional
                            ModalInfoDialog(additional).show(
                                activity_.supportFragmentManager,
                                "ratingInfoActivity"
                            )
                        }
                    }
                }
            }
        }

        // Called last so the base implementation sees every card added above.
        super.bindCards()
    }

    override fun bindData(model: BaseDataModel) {
        this.model = model as ListingLevelModel
    }

    fun addRangeBadge(isReload: Boolean) {
        // With no activity, no card is added at all.
        val context = getActivity() as BaseListActivity? ?: return
        val rangeView = LevelInfoView(context)
        cardViews.add(rangeView)
        // On reload the card is added empty, with no data or listener, to keep its place until
        // bindCards rebuilds it.
        if (isReload) return
        rangeView.setData(this.model.level.range)
        rangeView.setOnBadgeClickListener { type -> showStatisticInfo(type) }
    }

    fun addFeeBadge(isReload: Boolean) {
        val context = getActivity() as BaseListActivity? ?: return
        val levelView = LevelBadgeView(context)
        cardViews.add(levelView)
        if (isReload) return
        levelView.setData(this.model.level)
        levelView.setOnBadgeClickListener { type -> showStatisticInfo(type) }
    }

    private fun showStatisticInfo(type: LoyaltyTier) {
        (getActivity() as BaseActivity<*>?)?.let {
            val stats = this.model.level.statistics
            // The tier value is treated as a 1-based index, so value 1 reads statistics[0]; if
            // there is no entry for the tier, no dialog is shown.
            val levelStats = stats.getOrNull(type.value - 1) ?: return
            LevelInfoDialog(type, levelStats.visibility.percent, levelStats.fee.new, levelStats.fee.returned)
                .show(it.supportFragmentManager, "listingLevelInfoModalDialog")
        }
    }

    fun reloadWithNote(note: String?) {
        // The note is stored before the fetch because the request reads it back from the model.
        this.model.setNote(note)

        // Clearing and re-adding the bare badges shows placeholder cards while the request runs;
        // the detail view is left out until data returns.
        clearCards()

        addRangeBadge(true)
        addFeeBadge(true)

        super.bindCards()

        // With no context, no request is made and only the placeholder badges stay.
        getContext2()?.let { _context ->
            this.launchCoroutine {
                val result = ListingApi.fetchListingLevel(_context, this@ListingLevelPresenter.model.getNote())
                // The result is handled on the main dispatcher because it updates views and shows
                // dialogs.
                withContext(Dispatchers.Main) {
                    val level = result.data as ListingLevel?
                    if (level != null) {
                        // On success the level is replaced and bindCards rebuilds every card,
                        // replacing the placeholders.
                        this@ListingLevelPresenter.model.level = level
                        this@ListingLevelPresenter.bindCards()
                    } else {
                        // When the result has no level, an error dialog is shown, and its retry
                        // calls reloadWithNote(null), so the next request is made without a note.
                        ErrorDialogs.showRequestError(_context, result.response) {
                            this@ListingLevelPresenter.reloadWithNote(null)
                        }
                    }
                }
            }
        }
    }
}
