/*
 * ChangeLogDialog is a bottom sheet that pages through change log entries read from the ObjectBox
 * store. onCreateView inflates the layout and looks up each required view in turn; a missing view
 * raises NullPointerException naming the missing id. onViewCreated reloads changeLogs, attaches
 * the pager adapter and listeners, and wires the next button to ActionLambda id 0, which reads and
 * writes currentPage and changeLogs. binding is set only between onCreateView and onDestroyView,
 * and the handlers reach it with !!.
 */
package app.changelog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.models.internal.WebelChangeLog
import app.bindings.AddEventBinding
import app.balance.EventDispatchLambda
import app.calendar.BottomSheetShowListener
import app.dimens.UiUtils
import app.gallery.PageChangeListener
import tablisteners.TabSelectionListener
import app.ui.dialogs.BaseBottomSheetDialog
import providers.ManagerProvider as Singletons
import app.util.StringManagerProvider
import views.ViewFinder
import io.objectbox.BoxStore

class ChangeLogDialog : BaseBottomSheetDialog() {

    /**
     * Cleared in onDestroyView so the dialog keeps no reference to a destroyed view hierarchy; any
     * access through !! after that throws.
     */
    var binding: AddEventBinding? = null

    /**
     * Index of the shown page; the next button handler syncs it from the pager and moves it
     * forward.
     */
    var currentPage = 0
    /**
     * Refilled in onViewCreated each time the view is created.
     */
    val changeLogs = arrayListOf<WebelChangeLog>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.dialog_fragment_webel_change_log, container, false)

        // missingViewId is set to each id just before that id is looked up, so the throw below
        // names the first missing view. If viewPager is absent, for example, the message names
        // R.id.viewPager.
        var missingViewId = R.id.guideline86
        val guideline86 = ViewFinder.findChildViewById(view, R.id.guideline86) as Guideline?
        if (guideline86 != null) {
            missingViewId = R.id.guideline87
            val guideline87 = ViewFinder.findChildViewById(view, R.id.guideline87) as Guideline?
            if (guideline87 != null) {
                missingViewId = R.id.ivClose
                val ivClose = ViewFinder.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                if (ivClose != null) {
                    missingViewId = R.id.tabIndicatorProfessional
                    val tabIndicatorProfessional =
                        ViewFinder.findChildViewById(view, R.id.tabIndicatorProfessional) as TabLayout?
                    if (tabIndicatorProfessional != null) {
                        missingViewId = R.id.txtTitle
                        val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                        if (txtTitle != null) {
                            missingViewId = R.id.view21
                            val view21 = ViewFinder.findChildViewById<View>(view, R.id.view21)
                            if (view21 != null) {
                                missingViewId = R.id.viewPager
                                val viewPager = ViewFinder.findChildViewById(view, R.id.viewPager) as ViewPager?
                                if (viewPager != null) {
                                    missingViewId = R.id.wbtnNext
                                    val wbtnNext =
                                        ViewFinder.findChildViewById(view, R.id.wbtnNext) as WebelMainButton?
                                    if (wbtnNext != null) {
                                        binding = AddEventBinding(
                                            view as ConstraintLayout,
                                            guideline86,
                                            guideline87,
                                            ivClose,
                                            tabIndicatorProfessional,
                                            txtTitle,
                                            view21,
                                            viewPager,
                                            wbtnNext,
                                            16
                                        )

                                        // Sets a show listener on the dialog once the binding is
                                        // built; onCreateView only returns normally after every
                                        // view has been found.
                                        dialog?.setOnShowListener(BottomSheetShowListener(4))
                                        return binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name, which makes the error point to
        // the exact layout id.
        val missingId: String = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    lateinit var tabLayout: TabLayout
    /**
     * Runs after onCreateView has set binding, which the !! accesses here rely on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first prevents duplicate pages when the view is created again. With no BoxStore
        // the list stays empty and the pager has no pages.
        val boxStore: BoxStore? = Singletons.cacheBoxHolder().boxStore
        changeLogs.clear()
        if (boxStore != null) {
            changeLogs.addAll(boxStore.boxFor(WebelChangeLog::class.java).all)
        }

        tabLayout = binding!!.tabIndicatorProfessional as TabLayout
        (binding!!.viewPager as ViewPager).adapter =
            ChangeLogPagerAdapter(requireContext(), changeLogs)
        (binding!!.viewPager as ViewPager).addOnPageChangeListener(PageChangeListener(this, 1))

        (binding!!.wbtnNext as WebelMainButton).text =
            StringManagerProvider.stringManager().getText(R.string.understood)

        // With one entry, the tabs are not linked and the button keeps the "understood" text. With
        // more entries, the tabs mirror the pages and the button reads "next". In both cases
        // ActionLambda dismisses the dialog on the last page.
        if (changeLogs.size > 1) {
            tabLayout.setupWithViewPager(binding!!.viewPager as ViewPager)
            (binding!!.wbtnNext as WebelMainButton).setText(R.string.next)
        }
        (binding!!.wbtnNext as WebelMainButton).setOnButtonClickListener(ActionLambda(this, 0))
        // Tab selections go to a TabSelectionListener bound to this dialog with id 2.
        tabLayout.addOnTabSelectedListener(
            TabSelectionListener(this, 2)
        )
        // The close button goes through UiUtils.setOnSafeClickListener with
        // EventDispatchLambda(this, 9).
        UiUtils.setOnSafeClickListener(binding!!.ivClose as WebelCloseButton, EventDispatchLambda(this, 9))
    }

    companion object {
        /** The page the change log opens on. */
        const val INITIAL_PAGE = 0
    }
}
