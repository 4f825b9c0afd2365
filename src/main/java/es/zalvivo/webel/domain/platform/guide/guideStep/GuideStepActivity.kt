/*
 * Shows one guide as a series of steps, one screen at a time, and lets the user move forward, move
 * back or leave. onCreate builds the binding and picks the guide and starting step from the
 * intent, and setUpListeners shows the first screen. goToNextStep and exitActivity move
 * viewModel.currentStep and call showStep, which either draws the step at once through renderStep
 * or slides the content out first. The view model holds the shared state: the guide, currentStep,
 * entryStep, the lock flag and the countdown timer. Guide progress is written to shared
 * preferences each time the activity pauses.
 */
package es.zalvivo.webel.domain.platform.guide.guideStep

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import ui.listing.ActionListener
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelCallOut
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelShareReferral
import es.zalvivo.webel.components.guidesProgressBar.GuideProgressBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.guide.Guides
import es.zalvivo.webel.models.internal.guide.Guides.Guide.Step
import es.zalvivo.webel.models.internal.listing.Listing
import es.zalvivo.webel.models.internal.user.Referral
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.util.AppUtils
import app.badges.GuideManager
import app.util.StringManagerProvider
import app.dispatch.MultiAdapter
import app.changelog.ActionLambda
import app.changelog.FillMode
import views.ViewFinder as ViewBindingUtils
import app.dispatch.AnimationCallbackListener
import app.model.OnboardingTopic
import app.model.ReadStatus
import app.model.ImageUtils.loadImageWithSize
import app.storage.ListingCache
import app.data.TextStyler
import app.bindings.MyAddressesBinding
import vm.ButtonCountDownTimer
import vm.GuideLoadContinuation
import vm.GuideStepViewModel
import vm.ListingCallbackLambda
import vm.ListingLoadLambda
import vm.NavigationClickListener
import vm.SlideInStepLambda
import vm.SlideOutStepLambda
import vm.ShareListingLambda
import vm.SnackbarResultHandler
import vm.StepSelectLambda
import vm.StringResultLambda
import vm.SwipeStepListener
import app.dimens.dpToPx
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.showView
import collections.CollectionUtils2

class GuideStepActivity : BaseActivity<GuideStepViewModel>() {

    /**
     * Assigned only in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MyAddressesBinding
    var guideStepLauncherArgs: ActionListener? = null

    lateinit var gestureDetector: GestureDetector
    var viewModel = GuideStepViewModel()
    /**
     * Returns whatever viewModel currently holds, so the instance set by restoreBaseModel is the
     * one returned.
     */
    override fun getBaseModel(): BaseDataModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // set main view
        val view = layoutInflater.inflate(R.layout.activity_guide_step, null, false)
        // The id variable is updated before each lookup, so when a lookup fails it still holds the
        // missing view's id, and the exception message below names that view.
        var id = R.id.constraintLayout
        // Each lookup leaves the block with null if its view is absent or has the wrong type, and
        // the elvis after the block turns that into an exception.
        binding = run bind@{
            val constraintLayout = ViewBindingUtils.findChildViewById(view, id) as ConstraintLayout? ?: return@bind null
            id = R.id.guideProgressBar
            val guideProgressBar = ViewBindingUtils.findChildViewById(view, id) as GuideProgressBar? ?: return@bind null
            id = R.id.guideline188
            // Both guidelines must be present, but they are not kept because the binding has no
            // slots for them.
            ViewBindingUtils.findChildViewById(view, id) as Guideline? ?: return@bind null
            id = R.id.guideline189
            ViewBindingUtils.findChildViewById(view, id) as Guideline? ?: return@bind null
            id = R.id.guideline417
            val guideline417 = ViewBindingUtils.findChildViewById(view, id) as Guideline? ?: return@bind null
            id = R.id.guideline418
            val guideline418 = ViewBindingUtils.findChildViewById(view, id) as Guideline? ?: return@bind null
            id = R.id.ivBack
            val ivBack = ViewBindingUtils.findChildViewById(view, id) as WebelBackButton? ?: return@bind null
            id = R.id.llParent
            val llParent = ViewBindingUtils.findChildViewById(view, id) as LinearLayout? ?: return@bind null
            id = R.id.scrollView
            val scrollView = ViewBindingUtils.findChildViewById(view, id) as NestedScrollView? ?: return@bind null
            id = R.id.txtExit
            val txtExit = ViewBindingUtils.findChildViewById(view, id) as TextView? ?: return@bind null
            id = R.id.txtTitle
            val txtTitle = ViewBindingUtils.findChildViewById(view, id) as TextView? ?: return@bind null
            id = R.id.wlbNext
            val wlbNext = ViewBindingUtils.findChildViewById(view, id) as WebelLowerBar? ?: return@bind null
            MyAddressesBinding(
                view as ConstraintLayout, constraintLayout, guideProgressBar, guideline417, guideline418,
                ivBack, llParent, scrollView, txtExit, txtTitle, wlbNext
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        setContentView(view)

        // An activity recreated from saved state closes itself instead of restoring its step.
        if (savedInstanceState != null) {
            finish()
        } else {
            val guideType = intent.getSerializableExtraSafe("guideType", OnboardingTopic::class.java)
            if (guideType != null) {
                // The step found here is not the one shown: goToNextStep advances from
                // currentStep, so index 2 shows the step after index 2. If the lookup yields null,
                // goToNextStep starts from the guide's first step.
                val stepIndex = intent.getIntExtra("guideStepIndex", -1)
                viewModel.guide = GuideManager.instance.findGuide(guideType)
                val step = CollectionUtils2.getOrNull(stepIndex, viewModel.guide.steps)

                viewModel.currentStep = step
                viewModel.entryStep = step
            } else {
                // finish() only marks the activity to close, so the guide is still assigned and
                // the listeners are still set up.
                finish()
                viewModel.guide = GuideManager.instance.getCurrentGuide(this)
            }

            setUpListeners()
        }
    }

    override fun onPause() {
        // save the guides to shared preferences
        val guides = GuideManager.instance.guides
        // apply() writes asynchronously. The save runs before super.onPause() so that the progress
        // is stored on every pause.
        applicationContext.getSharedPreferences("guidesPreferences", Context.MODE_PRIVATE).edit()
            .putString("guides", guides.toJsonString()).apply()
        super.onPause()
    }

    fun setUpListeners() = binding.apply {
        (ivBack as WebelBackButton).setOnClickListener(NavigationClickListener(this@GuideStepActivity, 0))

        txtExit.setOnClickListener(NavigationClickListener(this@GuideStepActivity, 1))

        (wlbNext as WebelLowerBar).setOnButtonClickListener(ActionLambda(this@GuideStepActivity, 6))
        // Shows the first screen with overwriteProgress true, so the progress bar is set directly,
        // there is no slide, and entryStep becomes the step shown.
        goToNextStep(true)

        (scrollView as NestedScrollView).setOnTouchListener { _, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
            // Returning false lets the scroll view handle the touch as well, so it still scrolls
            // while gestures also reach SwipeStepListener.
            false
        }
        gestureDetector = GestureDetector(
            scrollView.context,
            SwipeStepListener(this@GuideStepActivity)
        )

        TextStyler(this@GuideStepActivity, txtExit, R.string.exit).apply {
            setText(R.string.exit)
        }.apply()
    }

    /**
     * Does nothing while the step shown is locked. Otherwise it advances to the next step, or to
     * the first step when none is current, and finishes the activity when there is nothing left to
     * show.
     */
    fun goToNextStep(overwriteProgress: Boolean) {
        if (viewModel.isLocked) return
        val currentStep = viewModel.currentStep
        if (currentStep != null) {
            // currentStep is updated before showStep runs because showStep works out the step
            // number and last-step state from currentStep, not from its argument.
            val step = viewModel.guide.getNextStep(currentStep)
            if (step != null) {
                viewModel.currentStep = step
                showStep(step, false, overwriteProgress) /*Show next step*/
            } else {
                finish()
            }
        } else {
            val firstStep = viewModel.guide.getFirstStep()
            if (firstStep != null) {
                viewModel.currentStep = firstStep
                showStep(firstStep, false, overwriteProgress) /*Show first step*/
            } else {
                finish()
            }
        }
    }

    /**
     * On the last step the button reads "finish" instead of "next".
     */
    fun updateNextButtonText(isLastStep: Boolean) {
        (binding.wlbNext as WebelLowerBar).setButtonText(
            StringManagerProvider.getFormatter().getText(if (isLastStep) R.string.finish else R.string.next)
        )
    }

    /**
     * Called with a step after the screen has been cleared for it. It removes the old content and
     * rebuilds llParent from the step's view descriptions.
     */
    fun renderStep(step: Step) {
        // Logic to render the step
        setLoadingOnUi(false)
        (binding.scrollView as NestedScrollView).scrollTo(0, 0)
        (binding.llParent as LinearLayout).removeAllViews()
        // This params object is a template; each view added below gets its own copy with its own
        // topMargin, so views keep their individual margins.
        val layoutParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Only these step types get result launchers; Step24 uses launcherForGuideView24, so its
        // results go to SnackbarResultHandler code 3.
        val views = when (step) {
            is Guides.Guide.Step11 -> step.getViews(this, launcherForGuideView11)
            is Guides.Guide.Step12 -> step.getViews(this, launcherForGuideView12, launcherForGuideView12Extra)
            is Guides.Guide.Step13 -> step.getViews(this, launcherForGuideView13)
            is Guides.Guide.Step23 -> step.getViews(this, launcherForGuideView23)
            is Guides.Guide.Step24 -> step.getViews(this, launcherForGuideView24)
            else -> step.getViews(this)
        }

        for (view in views) {
            // The copy constructor takes width, height and margins from the template, and only
            // topMargin is replaced. For example, a marginTop of 16 becomes dpToPx(16) pixels.
            val layoutParams = ViewGroup.MarginLayoutParams(layoutParams).apply {
                topMargin = dpToPx(view.marginTop)
            }
            when (view) {
                is Step.GuideImage -> {
                    val imageView = ImageView(this).apply {
                        setLayoutParams(layoutParams)
                        // MATRIX scaling with adjustViewBounds lets the view take its height from
                        // the image's bounds instead of cropping or stretching it to fit.
                        scaleType = ImageView.ScaleType.MATRIX
                        adjustViewBounds = true
                    }

                    (binding.llParent as LinearLayout).addView(imageView)

                    imageView.loadImageWithSize(view.drawable, view.drawable)
                }

                is Step.GuideCallOut -> {
                    val callOut = WebelCallOut(this).apply {
                        setLayoutParams(layoutParams)
                        setText(view.spannableString)
                        setIcon(view.icon)
                    }

                    (binding.llParent as LinearLayout).addView(callOut)
                }

                is Step.GuideText -> {
                    val textView = TextView(this).apply {
                        setLayoutParams(layoutParams)
                        setText(view.spannableString)
                        setTextAppearance(view.style)
                        // Needed so that clickable spans in the step text respond to taps.
                        movementMethod = LinkMovementMethod()
                    }

                    (binding.llParent as LinearLayout).addView(textView)
                }

                is Step.GuideShareButton -> {
                    val shareReferral = WebelShareReferral(this).apply {
                        setOnShareButtonClickListener(ShareListingLambda(this@GuideStepActivity))
                        setOnQrButtonClickListener(ListingLoadLambda(this@GuideStepActivity))
                        // The callback receives the step being rendered.
                        setOnCodeObtainedListener(StepSelectLambda(this@GuideStepActivity, step))
                        setLayoutParams(layoutParams)
                    }

                    (binding.llParent as LinearLayout).addView(shareReferral)
                }
            }
        }
    }

    /**
     * back chooses a rightward slide to the previous step. With back false, overwriteProgress
     * chooses an immediate render with a direct progress-bar update, and without it the content
     * slides left. Example: with 5 steps and currentStep at index 4, 5 == 4 + 1, so Exit is hidden
     * and the button text is "finish".
     */
    fun showStep(step: Step, back: Boolean, overwriteProgress: Boolean) {
        val isLastStep = viewModel.guide.getNumSteps() == viewModel.guide.getActualStepIndex(viewModel.currentStep) + 1

        // Moves the point that exitActivity treats as where the user entered, so backing out past
        // it closes the screen instead of stepping back.
        if (overwriteProgress) viewModel.entryStep = step

        binding.apply {
            if (isLastStep) txtExit.hideView() else txtExit.showView()
            // An unread step locks forward navigation and starts a countdown with the button
            // disabled. A read step enables the button right away.
            if (step.status == ReadStatus.UNREAD) {
                (wlbNext as WebelLowerBar).setButtonEnable(false)
                viewModel.isLocked = true
                viewModel.countDownTimer = ButtonCountDownTimer(this@GuideStepActivity, isLastStep).start()
            } else {
                (wlbNext as WebelLowerBar).setButtonEnable(true)
                viewModel.isLocked = false
                updateNextButtonText(isLastStep)
            }

            (txtTitle as TextView).text = step.title
            // This loading state is cleared by renderStep, which runs either directly below or
            // when a slide ends.
            setLoadingOnUi(true, FillMode.EMPTY)

            val numSteps = viewModel.guide.getNumSteps()
            val stepNumber = viewModel.guide.getActualStepIndex(viewModel.currentStep) + 1

            if (back) {
                // slide the content to the right before showing the previous step
                val slidingView: View = scrollView as NestedScrollView
                val onSlideEnd = SlideInStepLambda(this@GuideStepActivity, numSteps, stepNumber, step)
                // Measuring with the parent's exact width provides measuredWidth before layout,
                // because the slide distance depends on it.
                slidingView.measure(
                    View.MeasureSpec.makeMeasureSpec((slidingView.parent as View).width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                slidingView.showView()
                // The content slides right by its width divided by 1.3 over 150 ms. For example, a
                // width of 1080 px slides about 831 px.
                val animation = TranslateAnimation(0f, slidingView.measuredWidth / 1.3f, 0f, 0f)
                animation.duration = 150L
                // The listener receives the step and its position, and these are handed on when
                // the slide ends.
                animation.setAnimationListener(AnimationCallbackListener(onSlideEnd, 6))
                slidingView.startAnimation(animation)
            } else if (overwriteProgress) {
                (binding.pgi as GuideProgressBar).updateProgress(
                    numSteps,
                    stepNumber,
                    false,
                    viewModel.guide.color,
                    false,
                    null
                )
                // No slide on this path, so the step is drawn at once.
                renderStep(step)
            } else {
                // slide the content to the left before showing the next step
                val slidingView: View = scrollView as NestedScrollView
                val onSlideEnd = SlideOutStepLambda(this@GuideStepActivity, numSteps, stepNumber, step)
                slidingView.measure(
                    View.MeasureSpec.makeMeasureSpec((slidingView.parent as View).width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                slidingView.showView()
                // The same distance as the back slide, but negative, so the content moves left.
                val animation = TranslateAnimation(0f, -(slidingView.measuredWidth / 1.3f), 0f, 0f)
                animation.duration = 150L
                animation.setAnimationListener(AnimationCallbackListener(onSlideEnd, 5))
                slidingView.startAnimation(animation)
            }
        }
    }

    /**
     * These are property initializers, so registration happens while the activity is being
     * constructed, before it starts, as AndroidX requires for registerForActivityResult.
     */
    val launcherForGuideView11 = registerForActivityResult(StartActivityForResultContract(), SnackbarResultHandler(this, 0))
    val launcherForGuideView12 = registerForActivityResult(StartActivityForResultContract(), SnackbarResultHandler(this, 1))
    val launcherForGuideView12Extra = registerForActivityResult(StartActivityForResultContract(), SnackbarResultHandler(this, 2))
    val launcherForGuideView13 = registerForActivityResult(StartActivityForResultContract(), MultiAdapter(22))
    val launcherForGuideView23 = registerForActivityResult(StartActivityForResultContract(), MultiAdapter(23))
    val launcherForGuideView24 = registerForActivityResult(StartActivityForResultContract(), SnackbarResultHandler(this, 3))

    override fun restoreBaseModel(activityBaseModel: BaseDataModel) {
        // Replaces the current view model outright, and the cast throws if the restored model is
        // another type.
        viewModel = activityBaseModel as GuideStepViewModel
    }

    /**
     * Backs out one step at a time until the step the user entered on is shown again, then closes
     * with RESULT_CANCELED. The countdown is cancelled first so it cannot act on a step that is
     * being left.
     */
    override fun exitActivity() {
        viewModel.countDownTimer?.cancel()
        if (viewModel.entryStep == viewModel.currentStep) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            // getPrevStep takes the numeric position of currentStep, and a null result hands the
            // exit to the base class.
            val step = viewModel.guide.getPrevStep(viewModel.guide.getActualStepIndex(viewModel.currentStep))
            if (step != null) {
                viewModel.currentStep = step
                showStep(step, true, false) /*Show previous step*/
            } else super.exitActivity()
        }
    }

    /**
     * Turns on loading and starts a coroutine with the listing id in a map under "listingId". The
     * continuation receives variable, the callback that takes the result.
     */
    fun loadListing(variable: StringResultLambda, value: String) {
        run {
            setLoadingOnUi(true)
            val data = hashMapOf<String, Any>(
                "listingId" to value
            )
            launchCoroutine(
                GuideLoadContinuation(this, data, variable, null)
            )
        }
    }

    companion object {
        @JvmField
        val REQUEST_CODE: Int = 0

        /**
         * Builds a share message for the user's profile and passes it to AppUtils.shareDeepLink
         * with the given deep link.
         */
        fun shareReferralMessage(
            guideStepActivity: GuideStepActivity,
            referralCode: String,
            deepLink: String
        ) {
            // The cached listing is looked up by referralCode. When nothing is found, an empty
            // Listing is used, so the category lookup still runs.
            val listing = ListingCache.findById(guideStepActivity, referralCode) ?: Listing()
            val category: Category? = CategorySingleton.searchCategoryFromId(listing.categoryId)
            val referral: Referral? = UserSingleton.user.professional.referral
            val code = referral?.code

            // The referral code appears in the message only when the user has one, and a missing
            // category leaves the service name empty.
            val description = if (code != null) {
                StringManagerProvider.getFormatter().run {
                    formatTemplate(
                        getText(R.string.look_my_profile_hire_through_webel_referral_code),
                        StringManager.StringManagerVariables(
                            userProfessionalName = UserSingleton.user.professional.name.getShortName(),
                            serviceName = category?.name ?: "",
                            referralCode = code
                        )
                    )
                }
            } else {
                StringManagerProvider.getFormatter().run {
                    formatTemplate(
                        getText(R.string.look_my_profile_hire_through_webel),
                        StringManager.StringManagerVariables(
                            userProfessionalName = UserSingleton.user.professional.name.getShortName(),
                            serviceName = category?.name ?: ""
                        )
                    )
                }
            }

            // No share activity is passed, and the result goes to the callback built with this
            // activity.
            AppUtils.shareDeepLink(
                context = guideStepActivity,
                longDeepLink = deepLink,
                message = description,
                shareActivity = null,
                callback = ListingCallbackLambda(guideStepActivity, 0)
            )
        }

    }
}
