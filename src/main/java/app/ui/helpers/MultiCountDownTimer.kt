/*
 * Countdown timer whose behavior is chosen by a kind code that the constructor sets. Kind 0 comes
 * from the activity constructor and ticks every millisecond; when it finishes, it dismisses the
 * activity's dialog and then runs an optional callback. Kind 1 comes from the dialog constructor,
 * waits 500 ms and then filters the municipality list by the typed query. The view holder
 * constructor ticks every second: kind 2 updates a lead expiry banner, and any other kind writes
 * the remaining time into a request row and calls the adapter's retry when done.
 */
package app.ui.helpers

import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import leads.ExpireBannerViewHolder
import leads.LeadsAdapter
import professional.requests.RequestAdapter
import professional.requests.RequestViewHolder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import app.util.AppUtils
import app.util.StringManagerProvider
import app.model.containsIgnoreAccents
import app.municipality.MunicipalitySelectorDialog
import app.data.TextStyler
import app.dimens.hideView
import app.dimens.showView
import app.recycler.BaseListAdapter
import kotlin.text.isBlank as isBlankOrEmpty

class MultiCountDownTimer : CountDownTimer {
    private val kind: Int
    private val target: Any
    private val extra: Any?

    constructor(millisInFuture: Long, view: RecyclerView.ViewHolder, adapter: BaseListAdapter, kind: Int) : super(millisInFuture, 1000) {
        this.kind = kind
        target = view
        extra = adapter
    }

    /**
     * The single 500 ms interval equals the whole duration, so the work happens in onFinish.
     */
    constructor(target: MunicipalitySelectorDialog, extra: Editable?) : super(500, 500) {
        kind = 1
        this.target = target
        this.extra = extra
    }

    constructor(
        millisInFuture: Long?,
        target: BaseActivity<*>,
        extra: (() -> Unit)?
    ) : super(millisInFuture!!, 1L) {
        kind = 0
        this.target = target
        this.extra = extra
    }

    override fun onTick(p0: Long) {
        when (kind) {
            0, 1 -> {
            }

            2 -> {
                val view = target as ExpireBannerViewHolder
                // The callout shows only below this remaining time: with 80,000,000 ms left it is
                // shown, and with 90,000,000 ms it is hidden.
                if (p0 < 87300000L) {
                    view.calloutView.showView()
                } else {
                    view.calloutView.hideView()
                }
                val timeLeftList = AppUtils.formatDuration(p0)
                val adapter = extra as LeadsAdapter
                val stringManager = StringManagerProvider.getStringManager()
                view.expireText.apply {
                    // Rebuilt on every tick: the formatted duration is substituted into the expiry
                    // text and passed, with RobotoBold14Text, to the styler.
                    TextStyler(
                        adapter.context,
                        view.expireText,
                        stringManager.replaceVariables(
                            stringManager.getString(R.string.opportunity_hire_expire_in),
                            StringManagerVariables(time = timeLeftList)
                        )
                    ).applyStyle(R.style.RobotoBold14Text, timeLeftList).build()
                }
            }

            else -> {
                (target as RequestViewHolder).counterText.text = AppUtils.formatDuration(p0)
            }
        }
    }
    override fun onFinish() {
        when (kind) {
            0 -> {
                val activity = target as BaseActivity<*>
                activity.dismissDialog()
                (extra as (() -> Unit)?)?.invoke()
            }
            1 -> {
                val view = target as MunicipalitySelectorDialog
                // Loading is cleared before the binding check, so it ends even when the dialog has
                // no binding.
                view.setLoading(false)
                val queryString = (extra as Editable?).toString()
                val binding = view.binding ?: return
                // The adapter receives the query as host before the filtered list is rebuilt.
                view.adapter?.host = queryString
                view.filteredMunicipalities.clear()
                view.adapter?.notifyDataSetChanged()
                // A blank query restores the full list and hides the no-match text.
                if (queryString.isBlankOrEmpty()) {
                    view.filteredMunicipalities.addAll(view.municipalities)
                    binding.txtNoMatch.visibility = View.GONE
                    binding.rvCountry.visibility = View.VISIBLE
                    view.adapter?.notifyDataSetChanged()
                } else {
                    // Matching ignores accents. When nothing matches, the no-match text shows and
                    // the list becomes INVISIBLE, so it keeps its space.
                    for (municipality in view.municipalities) {
                        if (municipality.containsIgnoreAccents(queryString)) {
                            view.filteredMunicipalities.add(municipality)
                        }
                    }
                    binding.txtNoMatch.visibility =
                        if (view.filteredMunicipalities.isEmpty()) View.VISIBLE else View.GONE
                    binding.rvCountry.visibility =
                        if (view.filteredMunicipalities.isEmpty()) View.INVISIBLE else View.VISIBLE

                    if (view.filteredMunicipalities.isEmpty()) {
                        view.adapter?.notifyDataSetChanged()
                    }
                }
            }
            2 -> {
            }
            else -> {
                (extra as RequestAdapter).onRetry?.invoke()
            }
        }
    }
}
