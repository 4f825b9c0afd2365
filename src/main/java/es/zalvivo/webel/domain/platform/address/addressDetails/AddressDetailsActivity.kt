/*
 * Builds the address-details editing screen: it inflates the layout, checks that each required
 * view exists, wraps them in a binding, and then either sets the screen up from intent extras or
 * leaves at once. The "ticketId" extra decides which: when it is present and not blank, it is
 * copied into the model's description, "addressId" goes into the label and the "addressDetails"
 * extra fills the text field; otherwise back navigation is dispatched. initActivity runs before
 * any view work. The model is exposed to BaseActivity through getBaseModel and swapped back in by
 * restoreBaseModel.
 */
package es.zalvivo.webel.domain.platform.address.addressDetails

import android.os.Bundle
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.datepicker.FocusChangeListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.address.details.AddressDetailsAction
import app.address.details.ProfileDataModel
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.getSerializableExtraSafe
import app.ui2.DelegatingTextWatcher
import app.model.showKeyboard
import app.util.StringManagerProvider
import views.ViewFinder

class AddressDetailsActivity : BaseActivity<ProfileDataModel>() {
    lateinit var binding: SixViewBinding
    /**
     * Starts as a fresh ProfileDataModel and is replaced wholesale by restoreBaseModel, so read it
     * through this field rather than keeping a reference to it.
     */
    var model = ProfileDataModel()

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // Inflates the layout and checks that every required view is present
        val view = layoutInflater.inflate(R.layout.activity_address_details, null, false)
        // missingId is moved forward just before each lookup, so when a lookup returns null it
        // still holds that view's ID. For example, if guideline460 is absent, missingId is
        // guideline460 when control falls through to the throw.
        var missingId = R.id.guideline459
        val guideline = ViewFinder.findChildViewById<Guideline>(view, R.id.guideline459)
        if (guideline != null) {
            missingId = R.id.guideline460
            val guideline1 = ViewFinder.findChildViewById<Guideline>(view, R.id.guideline460)
            if (guideline1 != null) {
                missingId = R.id.tiedDescription
                val tiedDescription = ViewFinder.findChildViewById<TextInputEditText>(view, R.id.tiedDescription)
                if (tiedDescription != null) {
                    missingId = R.id.tilDescription
                    val tilDescription = ViewFinder.findChildViewById<TextInputLayout>(view, R.id.tilDescription)
                    if (tilDescription != null) {
                        missingId = R.id.upperBar
                        val upperBar = ViewFinder.findChildViewById<WebelUpperBar>(view, R.id.upperBar)
                        if (upperBar != null) {
                            missingId = R.id.wlbSave
                            val wlbSave = ViewFinder.findChildViewById<WebelLowerBar>(view, R.id.wlbSave)
                            if (wlbSave != null) {
                                // The binding is built only after all six lookups succeed, so no
                                // code below ever sees a partly filled binding.
                                binding = SixViewBinding(view as ConstraintLayout, guideline, guideline1, tiedDescription,
                                    tilDescription, upperBar, wlbSave, 11)
                                setContentView(binding.getRoot())
                                val streetId = intent.getStringExtra("ticketId")
                                // isNullOrBlank treats an empty or whitespace-only ticketId the
                                // same as a missing one, sending it to the back navigation below.
                                if (!streetId.isNullOrBlank()) {
                                    // description gets the same ticketId value that passed the
                                    // check above; the elvis fallback only keeps the property
                                    // non-null.
                                    model.description = intent.getStringExtra("ticketId") ?: ""
                                    // label can be null, because getStringExtra returns null when
                                    // "addressId" is absent.
                                    model.label = intent.getStringExtra("addressId")
                                    (binding.k as WebelLowerBar).setButtonEnable(false)
                                    (binding.h as TextInputEditText).setHint(
                                        StringManagerProvider.get().getString(R.string.address_details_hint))
                                    (binding.i as TextInputLayout).hint = null
                                    (binding.i as TextInputLayout).editText?.onFocusChangeListener = FocusChangeListener(this, 8)
                                    (binding.i as TextInputLayout).editText?.addTextChangedListener(
                                        DelegatingTextWatcher(this, 5))
                                    (binding.i as TextInputLayout).editText?.setText(
                                        intent.getSerializableExtraSafe("addressDetails", String::class.java) ?: "")
                                    (binding.h as TextInputEditText).requestFocus()
                                    // Focus and the keyboard are set up after setText, so the
                                    // prefilled text is already in place when the keyboard opens.
                                    showKeyboard(this, binding.h as TextInputEditText)

                                    (binding.j as WebelUpperBar).setOnSafeBackClickListener(AddressDetailsAction(this, 0))
                                    (binding.k as WebelLowerBar).setOnSafeButtonClickListener(
                                        AddressDetailsAction(this, 1))
                                    // Returning here skips both the back navigation and the
                                    // missing-view throw.
                                    return
                                }
                                // Nothing to edit without a ticket
                                onBackPressedDispatcher.onBackPressed()
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // stored ID into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // Unchecked cast: a model of any other type makes this throw ClassCastException.
        this.model = model as ProfileDataModel
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
