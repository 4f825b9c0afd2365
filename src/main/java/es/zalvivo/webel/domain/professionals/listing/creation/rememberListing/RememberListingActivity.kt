/*
 * Shows the reminder step of listing creation. onCreate binds the layout, reads the listingEdit
 * and categoryId extras into a RememberListingState and checks that a categoryForm extra is
 * present. It then sets up the toolbar and the finish bar and fills the reminder text from the
 * category found by id. Finishing goes through loadAndFinish, which puts the finish bar's button
 * into loading and launches loadRememberListing in a coroutine. onDialogResult also reaches
 * loadAndFinish when a dialog reports "closeDialog", after updating the boost-profile reminder
 * preferences.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.rememberListing

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.balance.EventDispatchLambda
import app.changelog.ActionLambda
import app.dimens.UiUtils
import app.model.AppPreferences
import `in`.loadRememberListing
import app.remember.RememberListingState
import views.ViewFinder as ViewBindingUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelProgressBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import es.zalvivo.webel.models.internal.payments.BoostProfileReminderModalPreferences

class RememberListingActivity : BaseActivity<RememberListingState>() {
    /**
     * Assigned in onCreate once all required views are found; loadAndFinish reads it, so it must
     * not run before onCreate has bound it.
     */
    lateinit var binding: SixViewBinding
    var state: RememberListingState = RememberListingState()

    /**
     * Every callback id except "closeDialog" is ignored. For that one, the preferences change only
     * when reminder1Showed is false, but loadAndFinish runs either way.
     */
    override fun onDialogResult(data: Any?, callbackId: String?) {
        if (callbackId == "closeDialog") {
            val preferences: BoostProfileReminderModalPreferences = AppPreferences.getBoostProfileReminderModalPreferences(this)
            if (!preferences.reminder1Showed) {
                // Only reminder1 is changed; the object is then written back through
                // AppPreferences.
                preferences.reminder1 = true
                AppPreferences.setBoostProfileReminderModalPreferences(this, preferences)
            }
            loadAndFinish()
        }
    }

    /**
     * Returns the live state reference for the base class to save.
     */
    override fun getBaseModel(): BaseDataModel {
        return this.state
    }

    /**
     * id records the view being searched, so the throw at the end names the first missing one; for
     * example, it names R.id.txtRemember if only that view is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_remember_listing, null, false)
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
                    id = R.id.textView68
                    val textView68 = ViewBindingUtils.findChildViewById(view, R.id.textView68) as TextView?
                    if (textView68 != null) {
                        id = R.id.txtRemember
                        val txtRemember = ViewBindingUtils.findChildViewById(view, R.id.txtRemember) as TextView?
                        if (txtRemember != null) {
                            id = R.id.wlbFinish
                            val wlbFinish = ViewBindingUtils.findChildViewById(view, R.id.wlbFinish) as WebelLowerBar?
                            if (wlbFinish != null) {
                                // Reached only when all six child views were found, so none passed
                                // here is null.
                                binding = SixViewBinding(view as ConstraintLayout, backProgressBarBinding, guideline64, guideline65,
                                    textView68, txtRemember, wlbFinish, 15)
                                setContentView(binding.getRoot())

                                intent.apply {
                                    val listingEdit: ListingEdit? = UiUtils.getSerializableExtraSafe(this,
                                        "listingEdit",
                                        ListingEdit::class.java)
                                    if (listingEdit != null) {
                                        state.edit = listingEdit
                                    }
                                    // A missing categoryId becomes an empty string, and that
                                    // string is what the category lookup below receives.
                                    state.categoryId = getStringExtra("categoryId") ?: ""
                                    val form: Form? = UiUtils.getSerializableExtraSafe(this,
                                        "categoryForm",
                                        Form::class.java)
                                    // A missing form sends the screen back and returns before the
                                    // toolbar, the listeners and the reminder text are set up.
                                    if (form == null) {
                                        onBackPressedDispatcher.onBackPressed()
                                        return
                                    }
                                }

                                // Toolbar

                                ((binding.f as SixViewBinding).k as WebelProgressBar).setProgress(86)
                                UiUtils.showView((binding.f as SixViewBinding).i as WebelBackButton)
                                UiUtils.hideView((binding.f as SixViewBinding).j as ImageView)
                                UiUtils.hideView((binding.f as SixViewBinding).g as TextView)

                                // After the clicks are wired, the reminder text comes from the
                                // category matching state.categoryId. It falls back to an empty
                                // string when no category is found or its rememberTextProfessional
                                // is null.
                                UiUtils.setOnSafeClickListener((binding.f as SixViewBinding).i as WebelBackButton, EventDispatchLambda(this, 25))
                                (binding.k as WebelLowerBar).setOnSafeButtonClickListener(ActionLambda(this, 18))

                                (binding.j as TextView).text = CategorySingleton.searchCategoryFromId(state.categoryId)?.rememberTextProfessional ?: ""
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last recorded ID into a readable name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Unchecked cast: any other model type throws ClassCastException here.
     */
    override fun restoreBaseModel(model: BaseDataModel) {
        state = model as RememberListingState
    }

    /**
     * Loading is switched on for the finish bar's button before loadRememberListing starts in a
     * coroutine; this method returns at once and leaves the rest to that function.
     */
    fun loadAndFinish() {
        setLoading(true, (binding.k as WebelLowerBar).button)
        launchCoroutine { loadRememberListing() }
    }
}
