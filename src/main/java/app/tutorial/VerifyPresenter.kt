/*
 * Shows a four-page tutorial pager whose content depends on whether the stored preferences mark
 * the user as a client or a professional. onCreateView binds the required views into binding, or
 * throws naming the first one missing. onViewCreated then picks a tab indicator, fills
 * tutorialItems, attaches a TutorialPagerAdapter and wires the next button, the exit text and the
 * tab listener. currentPage tracks the pager position for the next, previous and confirm actions.
 * exitTutorial, guarded by a one-second debounce, either starts home in a new task or reports to
 * listener and removes this fragment.
 */
package app.tutorial

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager
import app.analytics.BookingAdjustTracker
import app.bindings.AddEventBinding
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.visible as makeVisible
import app.dimens.setOnSafeClickListener
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.getThemeColor100
import app.ui.dialogs.BaseFragment
import views.ViewFinder
import com.adjust.sdk.AdjustEvent
import com.google.android.material.tabs.TabLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import tablisteners.TabSelectionListener

class VerifyPresenter : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every action reaches views through a
     * null check, so clicks that arrive after the view is gone do nothing.
     */
    var binding: AddEventBinding? = null
    /**
     * Rebuilt in onViewCreated and handed by reference to the adapter, so its size also drives
     * every last-page check below.
     */
    val tutorialItems = arrayListOf<GuideStepBinding>()
    private lateinit var tabLayout: TabLayout
    /**
     * Zero-based page index; onConfirmClick and backCompatWorkaround use the stored value without
     * reading the pager first.
     */
    private var currentPage = 0
    /**
     * elapsedRealtime of the last accepted exit; starting at 0 means the first exit passes unless
     * the device booted less than a second earlier.
     */
    private var lastSkipClickTime = 0L
    /**
     * Picks in exitTutorial between launching home and removing this fragment with a result sent
     * to listener.
     */
    var isFromHome = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)
        val rootLayout = view as ConstraintLayout
        // Se enlazan las vistas; si falta alguna se informa el id de la primera que falta
        var missingId = R.id.guideline161
        val guideline161 = ViewFinder.findChildViewById(view, R.id.guideline161) as Guideline?
        if (guideline161 != null) {
            missingId = R.id.guideline162
            val guideline162 = ViewFinder.findChildViewById(view, R.id.guideline162) as Guideline?
            if (guideline162 != null) {
                missingId = R.id.tabIndicatorClient
                val tabIndicatorClient = ViewFinder.findChildViewById(view, R.id.tabIndicatorClient) as TabLayout?
                if (tabIndicatorClient != null) {
                    missingId = R.id.tabIndicatorProfessional
                    val tabIndicatorProfessional =
                        ViewFinder.findChildViewById(view, R.id.tabIndicatorProfessional) as TabLayout?
                    if (tabIndicatorProfessional != null) {
                        missingId = R.id.txtExit
                        val txtExit = ViewFinder.findChildViewById(view, R.id.txtExit) as TextView?
                        if (txtExit != null) {
                            missingId = R.id.viewPager
                            val viewPager = ViewFinder.findChildViewById(view, R.id.viewPager) as ViewPager?
                            if (viewPager != null) {
                                missingId = R.id.wbtnNext
                                val wbtnNext = ViewFinder.findChildViewById(view, R.id.wbtnNext) as WebelMainButton?
                                if (wbtnNext != null) {
                                    val newBinding = AddEventBinding(
                                        rootLayout, rootLayout, guideline161, guideline162, tabIndicatorClient,
                                        tabIndicatorProfessional, txtExit, viewPager, wbtnNext, 21
                                    )
                                    binding = newBinding
                                    // The root is returned; an empty View for the current context
                                    // is returned only if the binding's root is null.
                                    return newBinding.root ?: View(requireContext())
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups failed; the message carries the full resource name
        // of the first missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed views are not held; later calls then see null and skip their
        // work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is set up if binding or context is null; the inner context lookup repeats the
        // outer one.
        binding?.let { binding ->
            context?.let { context ->
                // Manejo de márgenes del botón de salir
                this@VerifyPresenter.context?.let { context ->
                    if (context !is HomeActivity) {
                        // The exit text keeps its layout margins only when the fragment's context
                        // is a HomeActivity; anywhere else they are zeroed.
                        val layoutParams =
                            binding.txtExit.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.setMargins(0, 0, 0, 0)
                        binding.txtExit.layoutParams = layoutParams
                    }
                }

// Estilos
                binding.txtExit.setTextColor(context.getThemeColor100())


// TabLayout
                if (AppPreferences.isClientUser(context)) {
                    // tabLayout must be assigned here before setupWithViewPager and the listener
                    // below use it; each branch turns off the other indicator with a different
                    // helper.
                    tabLayout = binding.tabIndicatorClient
                    binding.tabIndicatorProfessional.makeInvisible()
                } else {
                    tabLayout = binding.tabIndicatorProfessional
                    binding.tabIndicatorClient.hideView()
                }

// Contenido según perfil
                tutorialItems.clear()
                // The list is cleared just above so that a recreated view does not append a second
                // set; each profile adds four pages, first to fourth, each built from a title, a
                // drawable and a subtitle.
                if (AppPreferences.isClientUser(context)) {
                    tutorialItems.add(
                        GuideStepBinding(
                            getString(R.string.tutorial_first_client_title),
                            R.drawable.ic_tutorial_first_client_image,
                            getString(R.string.tutorial_first_client_subtitle)
                        )
                    )
                    tutorialItems.add(
                        GuideStepBinding(
                            getString(R.string.tutorial_second_client_title),
                            R.drawable.ic_tutorial_second_client_image,
                            getString(R.string.tutorial_second_client_subtitle)
                        )
                    )
                    tutorialItems.add(
                        GuideStepBinding(
                            getString(R.string.tutorial_third_client_title),
                            R.drawable.ic_tutorial_third_client_image,
                            getString(R.string.tutorial_third_client_subtitle)
                        )
                    )
                    tutorialItems.add(
                        GuideStepBinding(
                            getString(R.string.tutorial_fourth_client_title),
                            R.drawable.ic_tutorial_fourth_client_image,
                            getString(R.string.tutorial_fourth_client_subtitle)
                        )
                    )
                } else {
                    tutorialItems.add(
                        GuideStepBinding(
                            getString(R.string.tutorial_first_professional_title),
                            R.drawable.ic_tutorial_first_professional_image,
                            getString(R.string.tutorial_first_professional_subtitle)
                        )
                    )
                    tutorialItems.add(
                        GuideStepBinding(
                            getString(R.string.tutorial_second_professional_title),
                            R.drawable.ic_tutorial_second_professional_image,
                            getString(R.string.tutorial_second_professional_subtitle)
                        )
                    )
                    tutorialItems.add(
                        GuideStepBinding(
                            getString(R.string.tutorial_third_professional_title),
                            R.drawable.ic_tutorial_third_professional_image,
                            getString(R.string.tutorial_third_professional_subtitle)
                        )
                    )
                    tutorialItems.add(
                        GuideStepBinding(
                            getString(R.string.tutorial_fourth_professional_title),
                            R.drawable.ic_tutorial_fourth_professional_image,
                            getString(R.string.tutorial_fourth_professional_subtitle)
                        )
                    )
                }

// ViewPager
                binding.viewPager.adapter = TutorialPagerAdapter(tutorialItems)
                // Creates one tab per adapter page, so with four items the tabs are indexed 0 to 3
                // and follow the pager.
                tabLayout.setupWithViewPager(binding.viewPager)

// Botón siguiente
                binding.wbtnNext.setOnButtonClickListener {
                    // Reads the pager first so that swipes are counted; with four items, pages 0
                    // to 2 advance one page and page 3 exits.
                    currentPage = binding.viewPager.currentItem
                    if (currentPage < tutorialItems.size - 1) {
                        currentPage++
                        binding.viewPager.currentItem = currentPage
                    } else {
                        exitTutorial()
                    }
                }

                // Consume los toques para que no lleguen a las vistas de detrás
                binding.root.setOnClickListener { }
                // The exit text leaves through exitTutorial, which applies its own debounce as
                // well.
                binding.txtExit.setOnSafeClickListener { exitTutorial() }

                // Listener para el tabLayout
                tabLayout.addOnTabSelectedListener(object : TabSelectionListener(this@VerifyPresenter, 1) {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        super.onTabSelected(tab)
                        // tab can be null, which makes position null; null never equals the last
                        // index, so the next label and the exit text are restored.
                        val position = tab?.position
                        if (position == tutorialItems.size - 1) {
                            // On the last tab, index 3 with four items, the exit text is made
                            // invisible and the button shows the finish string.
                            showFinishState(this@VerifyPresenter)
                        } else {
                            binding.wbtnNext.text = "Siguiente"
                            binding.txtExit.makeVisible()
                        }
                    }
                })
            }
        }


    }

    /**
     * Works on the given presenter's binding, and does nothing to a view if that binding is null;
     * the string is resolved with this fragment's getString.
     */
    fun showFinishState(presenter: VerifyPresenter) {
        presenter.binding?.txtExit?.makeInvisible()
        presenter.binding?.wbtnNext?.text = getString(R.string.finish)
    }

    /**
     * Reads the pager's current page; from page 0 it leaves the tutorial instead of stepping back,
     * otherwise it moves back one page.
     */
    fun goToPreviousPage() {
        binding?.let {
            currentPage = it.viewPager.currentItem
            if (currentPage != 0) {
                currentPage--
                it.viewPager.currentItem = currentPage
            } else {
                exitTutorial()
            }
        }
    }

    /** The next button's action: the next page, or out of the tutorial from the last one. */
    fun onConfirmClick() {
        // Advances from the stored currentPage, not from the pager's current item; from the last
        // index, 3 with four items, it exits.
        binding?.let {
            if (currentPage < tutorialItems.size - 1) {
                currentPage++
                it.viewPager.currentItem = currentPage
            } else {
                exitTutorial()
            }
        }
    }

    /** A screen launched over the tutorial came back: the pager shows the page the tutorial was on. */
    fun backCompatWorkaround() {
        // Moves the pager to the stored currentPage, and does nothing without a binding.
        binding?.viewPager?.currentItem = currentPage
    }

    fun exitTutorial() {
        // Without a context the call ends here, and lastSkipClickTime stays unchanged.
        val context = context ?: return
        // Example: a call 400 ms after one accepted at 5,000 ms gives a difference of 400 and is
        // dropped; one at 6,100 ms gives 1,100, passes and becomes the new mark.
        val timeDiff = SystemClock.elapsedRealtime() - lastSkipClickTime
        if (timeDiff < 1000) return // Ignorar clicks dentro del debounce

        lastSkipClickTime = SystemClock.elapsedRealtime()

        if (AppPreferences.isClientUser(context)) {
            // Only client users send this tracking event, which is created with a fixed token.
            BookingAdjustTracker.trackEvent(AdjustEvent("xp50ly"))
        }

        if (!isFromHome) {
            // When not opened from home, the navigator opens the home screen with finishCaller and
            // newTask set.
            ActivityNavigator(
                context = context,
                finishCaller = true,
                newTask = true
            ).homeIntent()
        } else {
            // When opened from home, listener, if set, receives isFromHome (true here) and the
            // skipTutorial key; the fragment is then removed, and commitAllowingStateLoss lets the
            // removal go through even after the activity has saved its state.
            listener?.onResult(isFromHome, "skipTutorial")
            activity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.remove(this)
                ?.commitAllowingStateLoss()
        }
    }
}
