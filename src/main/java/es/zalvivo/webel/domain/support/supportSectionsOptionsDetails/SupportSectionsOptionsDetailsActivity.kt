/*
 * Shows the detail page of one support option: its name, a body text and a footer whose content
 * depends on the option's footer type. The option is read from
 * SupportActionsSingleton.supportAction, while the upper bar title comes from the "title" intent
 * extra. When the activity is recreated from saved state, it finishes at once instead of
 * rebuilding. After eight required views are found and wrapped in a CalendarBinding, a when over
 * model.actions.footerType shows or hides the footer's text block, contact line and main button
 * and attaches their click handlers. exitActivity pops the back stack instead of leaving while a
 * CommissionFragment is present.
 */
package es.zalvivo.webel.domain.support.supportSectionsOptionsDetails

import app.ui.actions.DeferredActionLambda
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.CalendarBinding
import ui.webel.CommissionFragment
import app.model.AppPreferences
import app.model.ButtonStyle
import app.model.HelpEntryPoint as FooterType
import es.zalvivo.webel.R
import es.zalvivo.webel.components.SupportOptionsFooterLayout
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.SupportActionsSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.ui2.IntercomPresentAction
import app.ui2.SupportOptionsClickHandler
import app.ui2.SupportRequestAction
import app.util.StringManagerProvider
import app.data.TextStyler
import supportdetails.SupportSectionsOptionsDetailsModel
import app.dimens.UiUtils
import views.ViewFinder

class SupportSectionsOptionsDetailsActivity: BaseActivity<SupportSectionsOptionsDetailsModel>() {

    private lateinit var binding: CalendarBinding
    var model: SupportSectionsOptionsDetailsModel = SupportSectionsOptionsDetailsModel()
    override fun getBaseModel(): BaseDataModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // A recreated instance closes itself immediately. Everything below, including the
        // singleton read, runs only on a fresh start.
        if (savedInstanceState != null) {
            finish()
            return
        }
        val view = layoutInflater.inflate(R.layout.activity_support_sections_options_details, null, false)
        // The root is cast once here because the CalendarBinding constructor takes it in two
        // positions. A root that is not a ConstraintLayout throws ClassCastException before any
        // lookup.
        val layout = view as ConstraintLayout
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.guideline165
        // Same nested pattern as the other lookups: missingId is updated before each lookup so the
        // final throw names the first view not found. For example, a missing soflFooter reports
        // the name of R.id.soflFooter.
        val guideline = ViewFinder.findChildViewById(view, R.id.guideline165) as Guideline?
        if (guideline != null) {
            missingId = R.id.guideline166
            val guideline1 = ViewFinder.findChildViewById(view, R.id.guideline166) as Guideline?
            if (guideline1 != null) {
                missingId = R.id.guideline405
                val guideline2 = ViewFinder.findChildViewById(view, R.id.guideline405) as Guideline?
                if (guideline2 != null) {
                    missingId = R.id.scrollView8
                    val scrollView = ViewFinder.findChildViewById(view, R.id.scrollView8) as ScrollView?
                    if (scrollView != null) {
                        missingId = R.id.soflFooter
                        val footerLayout = ViewFinder.findChildViewById(view, R.id.soflFooter) as SupportOptionsFooterLayout?
                        if (footerLayout != null) {
                            missingId = R.id.txtName
                            val nameView = ViewFinder.findChildViewById(view, R.id.txtName) as TextView?
                            if (nameView != null) {
                                missingId = R.id.txtText
                                val textView = ViewFinder.findChildViewById(view, R.id.txtText) as TextView?
                                if (textView != null) {
                                    missingId = R.id.upperBar
                                    val upperBarView = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
                                    if (upperBarView != null) {
                                        // Reached only when all eight lookups returned non-null.
                                        binding = CalendarBinding(layout, layout, guideline, guideline1, guideline2,
                                            scrollView, footerLayout, nameView, textView, upperBarView, 5)
                                        setContentView(binding.getRoot())

                                        // This is shared singleton state, so whoever opens this
                                        // screen must set SupportActionsSingleton.supportAction
                                        // first. The name, footer and body below all read
                                        // model.actions.
                                        model.actions = SupportActionsSingleton.supportAction

                                        with(binding) {

                                            (upperBar as WebelUpperBar).setOnSafeBackClickListener {
                                                onBackPressed()
                                            }

                                            (upperBar as WebelUpperBar).setTitleText(intent.getStringExtra("title") ?: "")

                                            (txtName as TextView).text = model.actions.title

                                            (txtText as TextView).movementMethod = LinkMovementMethod()

                                            // The footer is kept in a named value so that nested
                                            // blocks can pass it to handlers even where this
                                            // refers to the main button.
                                            val footer = soflFooter as SupportOptionsFooterLayout
                                            footer.run {
                                                val footerType = model.actions.footerType
                                                // Copied into the footer's own buttonText before the
                                                // when, because the BUTTON and BUTTON_ANY_QUESTION
                                                // cases read it back from there, and a null value
                                                // hides the main button.
                                                buttonText = model.actions.buttonText

                                                // Footer types not listed fall into the empty else
                                                // branch and leave the footer exactly as inflated.
                                                when(footerType) {
                                                    // NONE hides the whole footer, so none of its inner
                                                    // views are touched.
                                                    FooterType.NONE -> UiUtils.hideView(this)
                                                    FooterType.WANT_HELP -> {
                                                        // WANT_HELP shows the text block without the main
                                                        // button and turns two bold parts of the
                                                        // contact_methods string into links.
                                                        UiUtils.showView(footerBinding.clText as ConstraintLayout)
                                                        UiUtils.hideView(footerBinding.wbtnAction as WebelMainButton)

                                                        (footerBinding.txtTitle as TextView).text = StringManagerProvider.getInstance().getString(R.string.want_us_to_help_you)
                                                        footerBinding.txtSubtitle.text = StringManagerProvider.getInstance().getString(R.string.tell_us_whats_goin_on)

                                                        // Each bold fragment gets the client or professional
                                                        // style from AppPreferences and its own
                                                        // SupportOptionsClickHandler, told apart by the
                                                        // second argument, 0 or 1. apply() comes last, after
                                                        // all styles and listeners are registered.
                                                        TextStyler(context, footerBinding.txtContact, R.string.contact_methods).run {
                                                            setStyle(R.string.contact_methods_bold_1, if(AppPreferences.isClientUser(footer.context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional)
                                                            setClickListener(R.string.contact_methods_bold_1, SupportOptionsClickHandler(footer, 0))
                                                            setStyle(R.string.contact_methods_bold_2, if(AppPreferences.isClientUser(footer.context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional)
                                                            setClickListener(R.string.contact_methods_bold_2, SupportOptionsClickHandler(footer, 1))
                                                            apply()
                                                        }

                                                    }
                                                    FooterType.ANY_QUESTION -> {
                                                        // ANY_QUESTION uses the same text-only layout, but
                                                        // with a single link over the
                                                        // contact_us_component_button string, using handler
                                                        // argument 2.
                                                        UiUtils.showView(footerBinding.clText as ConstraintLayout)
                                                        UiUtils.hideView(footerBinding.wbtnAction as WebelMainButton)

                                                        (footerBinding.txtTitle as TextView).text = StringManagerProvider.getInstance().getString(R.string.have_any_doubts)
                                                        footerBinding.txtSubtitle.text = StringManagerProvider.getInstance().getString(R.string.contact_us_happy_help_whatever_you_need)

                                                        TextStyler(context, footerBinding.txtContact, R.string.contact_us_component_button).run {
                                                            setStyle(
                                                                R.string.contact_us_component_button,
                                                                if (AppPreferences.isClientUser(footer.context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional
                                                            )
                                                            setClickListener(R.string.contact_us_component_button, SupportOptionsClickHandler(footer, 2))
                                                            apply()
                                                        }

                                                    }
                                                    FooterType.BUTTON -> {
                                                        // BUTTON keeps only the main button; both the text
                                                        // block and the contact line are hidden.
                                                        UiUtils.hideView(footerBinding.clText as ConstraintLayout)
                                                        UiUtils.hideView(footerBinding.txtContact)

                                                        buttonText.let { action ->
                                                            (footerBinding.wbtnAction as WebelMainButton).run {
                                                                // With no button text, the button is hidden.
                                                                // Otherwise the text serves as both its label and
                                                                // the argument of SupportRequestAction.
                                                                if(action != null) {
                                                                    setText(action)
                                                                    setSafeOnClickListener(SupportRequestAction(action, footer))
                                                                } else {
                                                                    UiUtils.hideView(this)
                                                                }

                                                            }
                                                        }

                                                    }
                                                    FooterType.CONTACT_US -> {
                                                        // CONTACT_US ignores buttonText: in this case the
                                                        // button shows contact_us with the BLACK_STROKE
                                                        // style and its click goes to IntercomPresentAction.
                                                        UiUtils.showView(footerBinding.wbtnAction as WebelMainButton)
                                                        UiUtils.hideView(footerBinding.clText as ConstraintLayout)
                                                        UiUtils.hideView(footerBinding.txtContact)

                                                        (footerBinding.wbtnAction as WebelMainButton).run {
                                                            buttonStyle = ButtonStyle.BLACK_STROKE
                                                            setText(R.string.contact_us)
                                                            setSafeOnClickListener(IntercomPresentAction)
                                                        }

                                                    }
                                                    FooterType.BUTTON_ANY_QUESTION -> {
                                                        // BUTTON_ANY_QUESTION combines the question text
                                                        // block with the main button. Its link is also
                                                        // underlined and uses handler argument 3.
                                                        UiUtils.showView(footerBinding.clText as ConstraintLayout)

                                                        (footerBinding.txtTitle as TextView).text = StringManagerProvider.getInstance().getString(R.string.have_any_doubts)
                                                        footerBinding.txtSubtitle.text = StringManagerProvider.getInstance().getString(R.string.contact_us_happy_help_whatever_you_need)

                                                        TextStyler(context, footerBinding.txtContact, R.string.contact_us_component_button).run {
                                                            setStyle(
                                                                R.string.contact_us_component_button,
                                                                if (AppPreferences.isClientUser(footer.context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional
                                                            )
                                                            underline(R.string.contact_us_component_button)
                                                            setClickListener(R.string.contact_us_component_button, SupportOptionsClickHandler(footer, 3))

                                                            apply()
                                                        }

                                                        buttonText.let { action ->
                                                            (footerBinding.wbtnAction as WebelMainButton).run {
                                                                if(action != null) {
                                                                    setText(action)
                                                                    // In this case the button click goes to a
                                                                    // DeferredActionLambda built from the same button
                                                                    // text and the footer, not to SupportRequestAction.
                                                                    setSafeOnClickListener(DeferredActionLambda(16, action, footer))
                                                                } else {
                                                                    UiUtils.hideView(this)
                                                                }
                                                            }
                                                        }

                                                    }
                                                    else -> {}
                                                }
                                            }

                                            // Only String and SpannableStringBuilder bodies are
                                            // shown; any other type, including null, leaves
                                            // txtText unchanged. Spans in a SpannableStringBuilder
                                            // stay clickable because txtText was given a
                                            // LinkMovementMethod above.
                                            when(val content = model.actions.text) {
                                                is String -> (txtText as TextView).text = content
                                                is SpannableStringBuilder -> (txtText as TextView).text = content
                                            }
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The restored model must be a SupportSectionsOptionsDetailsModel, otherwise the cast
        // throws ClassCastException.
        model = baseModel as SupportSectionsOptionsDetailsModel
    }

    override fun exitActivity() {
        // The match compares exact classes, so a subclass of CommissionFragment is not found.
        val fragment =
            supportFragmentManager.fragments.find { it.javaClass == CommissionFragment::class.java }
        if (fragment != null) {
            // This runs instead of super.exitActivity, so the activity stays open while the top
            // back-stack entry is removed.
            supportFragmentManager.popBackStack()
        } else {
            super.exitActivity()
        }
    }

    /**
     * Results delivered to this activity are ignored.
     */
    override fun onResult(data: Any?, tag: String) {}

}
