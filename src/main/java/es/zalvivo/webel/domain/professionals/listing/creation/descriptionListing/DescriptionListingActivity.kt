/*
 * Edits and saves a listing's description during listing creation. onCreate reads the listing,
 * category id and category form from intent extras, and closes the screen at once if the form is
 * missing. Typing, clicks and keyboard visibility are delegated to helper classes that call back
 * into this activity. saveDescription normalises the text and posts it through
 * saveDescriptionCoroutine. exitActivity asks for confirmation when the model is dirty, and
 * superBack lets the dialog's go-back choice skip that check.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing

import es.zalvivo.webel.models.internal.bases.BaseDataModel

import android.os.Bundle
import app.changelog.ActionLambda
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.listing.DescriptionListingClickHandler
import app.listing.DescriptionResultHandler
import app.listing.ListingEditModel
import app.listing.saveDescriptionCoroutine
import app.util.AppUtils
import app.ui2.DelegatingTextWatcher
import com.google.gson.JsonObject
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityDescriptionListingBinding
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class DescriptionListingActivity : BaseActivity<ListingEditModel>() {
    lateinit var binding: ActivityDescriptionListingBinding
    var viewModel = ListingEditModel()

    override fun getBaseModel(): ListingEditModel = viewModel

    val listingResultLauncher = registerForActivityResult(StartActivityForResultContract(), DescriptionResultHandler(this))

    companion object {
        // Lets the dialog's go-back action reach the base implementation of exitActivity.
        @JvmStatic
        fun superBack(activity: DescriptionListingActivity) {
            // The companion may call this private method because it belongs to the same class.
            // Going through it bypasses the dirty-state dialog in exitActivity.
            activity.superExitActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState, true)
        binding = ActivityDescriptionListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.listing = intent.getSerializableExtraSafe("listingEdit", ListingEdit::class.java)
        // The categoryId extra is stored in statusText as given, and it becomes an empty string
        // when the extra is absent.
        viewModel.statusText = intent.getStringExtra("categoryId") ?: ""

        // Without a form the back press is dispatched and onCreate returns, so none of the setup
        // below runs.
        viewModel.form = intent.getSerializableExtraSafe("categoryForm", Form::class.java) ?: run {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        binding.backProgressBar.progressBar.setProgress(71)
        binding.backProgressBar.ivBack.showView()
        binding.backProgressBar.ivClose.hideView()

        binding.backProgressBar.txtSaveExit.showView()

        // Next starts enabled only if the stored description has at least one non-whitespace
        // character, so null, empty or blank leaves it disabled.
        binding.wlbNext.setButtonEnable(!viewModel.listing?.description.isNullOrBlank())

        binding.tilDescription.editText?.setText(viewModel.listing?.description ?: "")

        // When the QualityOfLife flag is on and the description is blank, the field is prefilled
        // with fixed Latin text and Next is enabled.
        if (QualityOfLife.isQualityOfLifeEnabled(this)) {
            if (viewModel.listing?.description.isNullOrBlank()) {
                binding.tilDescription.editText?.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum")
                binding.wlbNext.setButtonEnable(true)
            }
        }

        // The caret goes to the stored description's length, not the prefilled text's length. With
        // no listing or description it goes to 0.
        binding.tilDescription.editText?.setSelection(viewModel.listing?.description?.length ?: 0)

        binding.tiedDescription.addTextChangedListener(DelegatingTextWatcher(this, 8))

        binding.backProgressBar.ivBack.setOnSafeClickListener(DescriptionListingClickHandler(this, 1))

        binding.backProgressBar.txtSaveExit.setOnSafeClickListener(DescriptionListingClickHandler(this, 2))

        binding.wlbNext.setOnSafeButtonClickListener(ActionLambda(this, 15))

        KeyboardVisibilityEvent.setEventListener(this, DescriptionResultHandler(this))
    }

    /**
     * The callback is passed on unchanged to saveDescriptionCoroutine.
     */
    fun saveDescription(it: (Any?) -> Unit) {
        setLoading(true, binding.wlbNext.button)
        // Outer whitespace is trimmed and runs of newlines collapse to one. For example, "
        // a\n\n\nb \n" becomes "a\nb".
        val description = binding.tiedDescription.text.toString().trim().replace(Regex("\n+"), "\n")
        val payload = JsonObject()
        payload.addProperty("description", description)
        launchCoroutine {
            saveDescriptionCoroutine(
                this@DescriptionListingActivity,
                payload,
                it
            )
        }
    }

    override fun exitActivity() {
        // The dirty flag is read here but set elsewhere. If it is set, the dialog's callback
        // decides whether to leave, and otherwise the screen exits at once.
        if (viewModel.dirty) {
            AppUtils.showAlertDialog(this, R.string.want_go_back, R.string.do_lose_information_completed, R.string.stay, R.string.go_back, negativeButtonTextColor = R.color.error_100, callback = DescriptionListingClickHandler(this, 0))
        } else {
            super.exitActivity()
        }
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // The cast throws ClassCastException if the restored model is not a ListingEditModel.
        viewModel = model as ListingEditModel
    }

    private fun superExitActivity() {
        super.exitActivity()
    }
}
