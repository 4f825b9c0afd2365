/*
 * Provides a base presenter for screens hosted by a BaseListActivity, which it reaches only
 * through the weak reference from getActivityRef. Every UI helper resolves the activity anew and
 * returns without effect once the reference is null or cleared. Subclasses fill cardViews and
 * listViews, then bindCards places the cards in the activity and layoutListViews adds the list
 * views to llBanner with computed margins. clearCards and clearListViews empty both the lists and
 * the containers, so calling them before a rebuild keeps views from being added twice. Other
 * helpers configure the action, share and title views and set the activity result.
 */
package app.ui.screen

import android.app.Activity
import app.model.ImageUtils.loadImageWithSize
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.dpToPx
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.ui.helpers.BaseListActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.model.ImageUtils
import app.util.AppUtils.launchEmptyIntent
import callbacks.BaseActivityCallbacks
import presenter.BasePresenter

abstract class ScreenController: BasePresenter {
    /**
     * Because the activity is held weakly, a collected activity makes get() return null and turns
     * the helpers below into no-ops.
     */
    abstract fun getActivityRef(): WeakReference<*>?
    abstract fun bindData(data: BaseDataModel)

    @JvmField
    val cardViews = ArrayList<View>()
    @JvmField
    val listViews = ArrayList<View>()

    /**
     * The default ignores every event, and subclasses override it to react.
     */
    override fun onEvent(payload: Any?, key: String?) {}

    override fun register() {
        launchEmptyIntent(this)
    }

    /**
     * The referent must be a BaseListActivity, because the unchecked cast throws for any other
     * type.
     */
    fun getActivity(): BaseListActivity? {
        return getActivityRef()?.get() as BaseListActivity?
    }

    /** The host activity and its context, read as properties. */
    @get:JvmName("activityValue")
    val activity: Activity? get() = getActivity()

    @get:JvmName("contextValue")
    val context: Context? get() = getContext()

    /** The same context, under the name the presenters call it by. */
    fun getContext2(): Context? = getContext()

    /**
     * The activity itself serves as the context, so this returns null whenever getActivity does.
     */
    fun getContext(): Context? {
        return getActivityRef()?.get() as BaseListActivity?
    }

    fun getRootLayout(): ConstraintLayout? {
        return (getActivityRef()?.get() as BaseListActivity?)?.binding?.rootLayout
    }

    /**
     * The safe cast yields null when the application is not a WebelApp.
     */
    fun getApp(): WebelApp? {
        return getActivity()?.application as? WebelApp
    }

    /**
     * The list is cleared first, so it empties even when the activity is already gone.
     */
    fun clearCards() {
        cardViews.clear()
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        // The cards are in llBody, where BaseListActivity.addSectionView puts them.
        baseListActivity.binding.llBody.removeAllViews()
        // requestLayout makes the emptied container re-measure.
        baseListActivity.binding.llBody.requestLayout()
    }

    fun clearListViews() {
        listViews.clear()
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        baseListActivity.binding.llBanner.removeAllViews()
        baseListActivity.binding.llBanner.requestLayout()
    }

    fun showBanner() {
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        baseListActivity.binding.llBanner.showView()
    }

    /**
     * With useMargins, views are added with their own params; otherwise the first view gets no
     * margins, the last gets 8dp top and 40dp bottom, and the others get 8dp top. For three views,
     * margins are (0,0), (8,0) and (8,40); a single view is index 0, so it gets none.
     */
    open fun layoutListViews() {
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        listViews.forEachIndexed { index, view ->
            if (baseListActivity.useMargins) baseListActivity.binding.llBanner.addView(view)
            else {
                // A view without layout params gets full-width, wrap-content margin params.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams?
                    ?: ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                if (index == 0) layoutParams.setMargins(0, 0, 0, 0)
                else if (index == listViews.lastIndex) layoutParams.setMargins(
                    0, dpToPx(8), 0, dpToPx(40)
                )
                else layoutParams.setMargins(0, dpToPx(8), 0, 0)
                view.layoutParams = layoutParams
                baseListActivity.binding.llBanner.addView(view)
            }
        }
    }

    open fun bindCards() {
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        // The total count and each index are passed so addSectionView can place each card relative
        // to the rest.
        cardViews.forEachIndexed { index, view ->
            baseListActivity.addSectionView(cardViews.size, view, index)
        }
    }

    /**
     * A null icon falls back to ic_edit_image, and a tap calls the activity's onBottomActionClick.
     */
    fun setActionIcon(icon: Int?) {
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        if (icon != null) {
            baseListActivity.binding.ivAction.loadImageWithSize(icon, icon)
        } else {
            baseListActivity.binding.ivAction.loadImageWithSize(R.drawable.ic_edit_image, R.drawable.ic_edit_image)
        }
        baseListActivity.binding.ivAction.showView()
        baseListActivity.binding.ivAction.setDefaultTouchListener()
        baseListActivity.binding.ivAction.setOnSafeClickListener {
            baseListActivity.onBottomActionClick()
        }
    }

    /**
     * A non-null animation is reset to frame 0 on a cleared view, so reusing it restarts from the
     * start, and a tap calls onSecondaryActionClick; a null animation hides the view.
     */
    fun setActionAnimation(animation: Int?) {
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        if (animation != null) {
            baseListActivity.binding.lavAction.clearAnimation()
            baseListActivity.binding.lavAction.showView()
            baseListActivity.binding.lavAction.setAnimation(animation)
            baseListActivity.binding.lavAction.frame = 0
            baseListActivity.binding.lavAction.repeatCount = 0
            baseListActivity.binding.lavAction.setOnSafeClickListener {
                baseListActivity.onSecondaryActionClick()
            }
        } else {
            baseListActivity.binding.lavAction.hideView()
        }
    }

    /**
     * A tap on the share view calls onLayoutReady on the activity.
     */
    fun showShareButton() {
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        baseListActivity.binding.ivShare.showView()
        baseListActivity.binding.ivShare.setDefaultTouchListener()
        baseListActivity.binding.ivShare.setOnSafeClickListener {
            baseListActivity.onLayoutReady()
        }
    }

    override fun onResume() {}

    /**
     * The result is the activity's hasDialog(), and it is false when there is no activity.
     */
    fun isAuthenticated(): Boolean {
        val activity = getActivity() as BaseActivity<*>? ?: return false
        return activity.hasDialog()
    }

    /**
     * The content area is white when isWhite is true and greyscale_20 otherwise.
     */
    fun setContentBackground(isWhite: Boolean) {
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        baseListActivity.binding.nsvContent.setBackgroundColor(
            ContextCompat.getColor(baseListActivity
        ,
            if (isWhite) R.color.white else R.color.greyscale_20)
        )
    }

    /**
     * Returns null and never runs the block when there is no activity; otherwise the Job comes
     * from the activity's own launchCoroutine.
     */
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job? {
        val activity = getActivity() as BaseActivity<*>? ?: return null
        return activity.launchCoroutine(block)
    }

    /**
     * The result is set before finish() so it is delivered to the launching activity.
     */
    fun cancelWithResult(intent: Intent) {
        val activity = getActivity() ?: return
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }

    fun finishWithResult(intent: Intent) {
        val activity = getActivity() ?: return
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    fun setTitle(title: String) {
        val baseListActivity = getActivityRef()?.get() as BaseListActivity? ?: return
        baseListActivity.binding.tvTitle.text = title
    }
}
