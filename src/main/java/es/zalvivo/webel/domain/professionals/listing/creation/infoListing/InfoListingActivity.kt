/*
 * Runs the listing-creation step that collects answers to a category's form. onCreate binds the
 * layout and copies the listingEdit, categoryId and categoryForm extras into the shared
 * ListingState. It then wires the toolbar and lower-bar clicks and starts a LoadTask on a
 * background thread with loading shown. submitListing later validates the radio questions and
 * professional forms held in that state, gathers their ProfessionalQuestion answers into a JSON
 * payload under "responses", and hands it with the caller's callback to ListingInfoCoroutine.
 * exitActivity asks for confirmation only when the state reports changes.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.infoListing

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.bindings.CancelServiceBinding
import callbacks.ActivityCallback
import app.changelog.ActionLambda
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.dimens.UiUtils
import app.listing2.InfoListingClickLambda
import app.listing2.ListingInfoCoroutine
import app.listing2.ListingState
import snackbar.SnackbarFactory
import app.tasks.LoadTask
import helpers.DialogUtils
import views.ViewFinder as ViewBindingUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelProgressBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import java.util.ArrayList
import kotlin.concurrent.thread

class InfoListingActivity : BaseActivity<ListingState>() {
    /**
     * Assigned in onCreate only after every required child view is found; if any lookup fails,
     * onCreate throws before this is set, and reading it then fails because it is lateinit.
     */
    lateinit var binding: CancelServiceBinding
    /**
     * restoreBaseModel replaces this object outright, so code should read the field each time
     * rather than keep an earlier reference to the state.
     */
    var state: ListingState = ListingState()

    /**
     * Registered as a field initializer so registration happens before the activity reaches
     * STARTED, as the activity result API requires; results are routed to ActivityCallback with id
     * 27.
     */
    val launcher = registerForActivityResult(StartActivityForResultContract(), ActivityCallback(this, 27))

    companion object {
        // Runs the base exitActivity, skipping the confirmation dialog of this screen
        @JvmStatic
        fun exitWithoutConfirmation(activity: InfoListingActivity) {
            activity.superExitActivity()
        }
    }

    /**
     * When there are no changes this leaves through the base implementation at once; otherwise it
     * only shows the confirm dialog and does not exit itself, leaving the choice to
     * InfoListingClickLambda(this, 0).
     */
    override fun exitActivity() {
        if (!state.hasChanges) {
            super.exitActivity()
            return
        }
        DialogUtils.showConfirmDialog(this, R.string.want_go_back, R.string.do_lose_information_completed, R.string.stay, R.string.go_back,
            null, R.color.error_100, null, InfoListingClickLambda(this, 0))
    }

    /**
     * Hands the base class the live state reference, so whatever it saves reflects the latest
     * edits.
     */
    override fun getBaseModel(): BaseDataModel {
        return this.state
    }

    /**
     * initActivity runs before anything is inflated; each lookup below first records its ID in id,
     * so when one returns null the nested ifs fall through to the throw at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_info_listing, null, false)
        // id tracks the view being looked up; for example, if guideline66 is absent, id still
        // holds R.id.guideline66 when control reaches the throw, so the message names that view.
        var id = R.id.backProgressBar
        val backProgressBar: View? = ViewBindingUtils.findChildViewById(view, R.id.backProgressBar)
        if (backProgressBar != null) {
            val backProgressBarBinding = SixViewBinding.bindBackProgressBar(backProgressBar)
            id = R.id.guideline64
            val guideline64 = ViewBindingUtils.findChildViewById(view, R.id.guideline64) as Guideline?
            if (guideline64 != null) {
                id = R.id.guideline65
                val guideline65 = ViewBindingUtils.findChildViewById(view, R.id.guideline65) as Guideline?
                if (guideline65 != null) {
                    id = R.id.guideline66
                    val guideline66 = ViewBindingUtils.findChildViewById(view, R.id.guideline66) as Guideline?
                    if (guideline66 != null) {
                        id = R.id.guideline67
                        val guideline67 = ViewBindingUtils.findChildViewById(view, R.id.guideline67) as Guideline?
                        if (guideline67 != null) {
                            id = R.id.llForm
                            val llForm = ViewBindingUtils.findChildViewById(view, R.id.llForm) as LinearLayout?
                            if (llForm != null) {
                                id = R.id.svForm
                                val svForm = ViewBindingUtils.findChildViewById(view, R.id.svForm) as NestedScrollView?
                                if (svForm != null) {
                                    id = R.id.textView246
                                    val textView246 = ViewBindingUtils.findChildViewById(view, R.id.textView246) as TextView?
                                    if (textView246 != null) {
                                        id = R.id.textView282
                                        val textView282 = ViewBindingUtils.findChildViewById(view, R.id.textView282) as TextView?
                                        if (textView282 != null) {
                                            id = R.id.wlbNext
                                            val wlbNext = ViewBindingUtils.findChildViewById(view, R.id.wlbNext) as WebelLowerBar?
                                            if (wlbNext != null) {
                                                // Reached only when all ten child views were found,
                                                // so every view handed to the binding is non-null;
                                                // the root must be a ConstraintLayout or the cast
                                                // throws.
                                                binding = CancelServiceBinding(view as ConstraintLayout, backProgressBarBinding,
                                                    guideline64, guideline65, guideline66, guideline67, llForm, svForm,
                                                    textView246, textView282, wlbNext)
                                                setContentView(binding.root)

                                                intent.apply {
                                                    // A missing listingEdit extra leaves whatever edit
                                                    // the state already holds.
                                                    val listingEdit: ListingEdit? = UiUtils.getSerializableExtraSafe(this, "listingEdit", ListingEdit::class.java)
                                                    if (listingEdit != null) {
                                                        state.edit = listingEdit
                                                    }
                                                    // A missing categoryId is stored as an empty string
                                                    // rather than null.
                                                    state.categoryId = getStringExtra("categoryId") ?: ""
                                                    val form: Form? = UiUtils.getSerializableExtraSafe(this, "categoryForm", Form::class.java)
                                                    // Without a form the screen goes back and onCreate
                                                    // returns before the toolbar, the click listeners
                                                    // and the load task are set up.
                                                    if (form == null) {
                                                        onBackPressedDispatcher.onBackPressed()
                                                        return
                                                    }
                                                    state.form = form
                                                }

                                                // Toolbar

                                                ((binding.clCancelLarge as SixViewBinding).k as WebelProgressBar).setProgress(42)

                                                UiUtils.showView((binding.clCancelLarge as SixViewBinding).i as WebelBackButton)
                                                UiUtils.hideView((binding.clCancelLarge as SixViewBinding).j as ImageView)
                                                UiUtils.showView((binding.clCancelLarge as SixViewBinding).g as TextView)

                                                UiUtils.setOnSafeClickListener((binding.clCancelLarge as SixViewBinding).i as WebelBackButton, InfoListingClickLambda(this, 2))
                                                UiUtils.setOnSafeClickListener((binding.clCancelLarge as SixViewBinding).g as TextView, InfoListingClickLambda(this, 3))
                                                (binding.wlbNext as WebelLowerBar).setOnSafeButtonClickListener(ActionLambda(this, 16))

                                                // Loading is switched on before the background
                                                // thread starts, so it is already visible while
                                                // LoadTask works on the shared state.
                                                setLoadingOnUi(true)
                                                // Loads the form on a background thread
                                                thread(block = LoadTask(state, InfoListingClickLambda(this, 1), this, 11))
                                                // This return keeps the success path away from the
                                                // throw below.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last recorded ID into its resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Unchecked cast: a model that is not a ListingState throws ClassCastException here.
     */
    override fun restoreBaseModel(model: BaseDataModel) {
        state = model as ListingState
    }

    /**
     * invoke is called with false right away when validation fails; on the success path it is
     * passed to ListingInfoCoroutine, which decides when to call it.
     */
    fun submitListing(invoke: (Boolean) -> Unit) {
        val professionalQuestions = ArrayList<ProfessionalQuestion>()

        professionalQuestions.clear()

        // Here a validate() result of true marks an item as failing. forEach does not stop early,
        // so every item is validated even after the first failure, and null lists are skipped.
        var error = false
        state.radioQuestions?.forEach { if (it.validate()) error = true }
        state.professionalForms?.forEach { if (it.validate()) error = true }

        // On any failure a snackbar is anchored to the lower bar's button and nothing is sent.
        if (error) {
            SnackbarFactory.createSnackbar((binding.wlbNext as WebelLowerBar).button, R.drawable.ic_bad_image, R.string.fill_red_fields_continue,
                null, null, 3000).show()
            invoke(false)
            return
        }

        // Form answers come first, then one per radio question, and a radio question whose
        // getProfessionalQuestion is null adds nothing. For example, forms with 3 and 2 questions
        // plus 4 radio questions, one of them null, give 3 + 2 + 3 = 8 entries in that order.
        state.professionalForms?.forEach { professionalQuestions.addAll(it.professionalQuestions) }
        state.radioQuestions?.forEach { it.getProfessionalQuestion()?.let { professionalQuestion -> professionalQuestions.add(professionalQuestion) } }

        // Loading is set on the lower bar's button before the request is launched.
        setLoading(true, (binding.wlbNext as WebelLowerBar).button)
        val payload = JsonObject()
        val responseSerializer = Gson()
        // Gson turns the whole list into a JSON array stored under "responses"; an empty list
        // still yields an empty array.
        payload.add("responses", responseSerializer.toJsonTree(professionalQuestions))
        launchCoroutine(ListingInfoCoroutine(this, payload, invoke, null))
    }

    /**
     * Private, yet exitWithoutConfirmation can call it because a companion object may use its
     * class's private members.
     */
    private fun superExitActivity() {
        super.exitActivity()
    }
}
