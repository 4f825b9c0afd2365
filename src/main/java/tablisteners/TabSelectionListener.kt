/*
 * Implements one TabLayout listener for five kinds of target, with kind deciding both the type
 * target is cast to and what a tab change does. On selection, kind 0 moves a ViewPager to the tab,
 * and 1 shows a tutorial's finish state on its last tab. Kind 2 sets a change-log dialog's button
 * label, kind 3 sets a messaging screen's not-logged style, and any other kind updates an
 * AddEventActivity's tabs. On unselection, kind 1 restores the tutorial's exit view and button
 * label when its last tab is left. The activity kind clears focus and hides the keyboard for the
 * left tab's title field, and kinds 0, 2 and 3 do nothing.
 */
package tablisteners

import androidx.viewpager.widget.ViewPager
import app.bindings.MessagingBinding
import app.changelog.ChangeLogDialog
import app.dimens.UiUtils
import app.model.NotificationCategory
import app.model.hideKeyboard
import app.tutorial.VerifyPresenter
import com.google.android.material.tabs.TabLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelNotLogged
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent.AddEventActivity

/**
 * Tab listener shared by several screens; [kind] tells which kind of object [target] is.
 */
open class TabSelectionListener(
    val target: Any,
    val kind: Int,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (kind) {
            0 -> {
                (target as ViewPager).currentItem = tab!!.position
            }
            1 -> {
                if (tab != null) {
                    val presenter = target as VerifyPresenter
                    // With four tutorial items, the finish state shows on position 3. The
                    // presenter is passed to itself as the argument.
                    if (tab.position == presenter.tutorialItems.size - 1) {
                        presenter.showFinishState(presenter)
                    }
                }
            }
            2 -> {
                val dialog = target as ChangeLogDialog
                // A single change log counts as the last page whatever the tab, so a one-page
                // dialog shows "understood" straight away. The listener gets "skipWebelNews" each
                // time the last page is selected.
                if (dialog.changeLogs.size == 1 || (tab != null && tab.position == dialog.changeLogs.size - 1)) {
                    dialog.listener?.onResult(null, "skipWebelNews")
                    val binding = dialog.binding!!
                    (binding.wbtnNext as WebelMainButton).setText(R.string.understood)
                } else {
                    val binding = dialog.binding!!
                    (binding.wbtnNext as WebelMainButton).setText(R.string.next)
                }
            }
            3 -> {
                when (tab!!.position) {
                    // Positions other than 0 and 1 leave the style as it is.
                    0 -> ((target as MessagingBinding).notLogged as WebelNotLogged).notLoggedStyle = NotificationCategory.MESSAGING_CHAT
                    1 -> ((target as MessagingBinding).notLogged as WebelNotLogged).notLoggedStyle = NotificationCategory.MESSAGING_ALERT
                }
            }
            else -> {
                val position = tab!!.position
                val activity = target as AddEventActivity
                val tabLayout = activity.binding.tlFragments as TabLayout
                val count = tabLayout.tabCount

                // selectTab gets true only for the chosen index. The button refresh inside the
                // loop depends only on position, so it runs once per tab, three times with three
                // tabs. Positions above 2 refresh nothing.
                for (index in 0 until count) {
                    activity.selectTab(index, index == position)

                    // This refreshes the button of the fragment behind the selected position.
                    when (position) {
                        0 -> activity.firstTab.updateButtonState()
                        1 -> activity.secondTab.updateButtonState()
                        2 -> activity.thirdTab.updateSaveButton()
                    }
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        when (kind) {
            1 -> {
                // Only leaving the last tutorial page matters here, and tab must not be null. If
                // the presenter's binding is null, nothing is changed.
                if (tab!!.position != (target as VerifyPresenter).tutorialItems.size - 1) return
                
                val binding = (target as VerifyPresenter).binding ?: return
                
                UiUtils.showView(binding.txtExit)
                (binding.wbtnNext as WebelMainButton).setText(R.string.next)
            }
            0, 2, 3 -> {}
            else -> {
                // Each branch does nothing if the fragment, its binding or its context is null.
                // Positions above 2 are ignored.
                when (tab!!.position) {
                    0 -> {
                        val fragment = (target as AddEventActivity).firstTab
                        fragment?.let { frag ->
                            frag.binding?.let { binding ->
                                frag.context?.let { ctx ->
                                    val textInput = binding.wetTitleOneDay as WebelTextInputLayout
                                    textInput.clearFocus()
                                    ctx.hideKeyboard(textInput)
                                }
                            }
                        }
                    }
                    1 -> {
                        val fragment2 = (target as AddEventActivity).secondTab
                        fragment2?.let { frag2 ->
                            frag2.binding?.let { binding2 ->
                                frag2.context?.let { ctx2 ->
                                    (binding2.wetTitle as WebelTextInputLayout).clearFocus()
                                    ctx2.hideKeyboard(binding2.wetTitle as WebelTextInputLayout)
                                }
                            }
                        }
                    }
                    2 -> {
                        val fragment3 = (target as AddEventActivity).thirdTab
                        fragment3?.let { frag3 ->
                            frag3.binding?.let { binding3 ->
                                frag3.context?.let { ctx3 ->
                                    val inputLayout = binding3.wetTitle as WebelTextInputLayout
                                    inputLayout.clearFocus()
                                    ctx3.hideKeyboard(inputLayout)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reselecting a tab does nothing for any kind.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
