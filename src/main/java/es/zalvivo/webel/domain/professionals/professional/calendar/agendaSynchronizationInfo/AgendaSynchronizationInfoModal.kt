/*
 * Offers to synchronise the agenda with a Google account that holds the calendar scopes from
 * GoogleSignInConfig, and closes once that access is in place. Tapping the synchronise area checks
 * the cached account. If there is none, or it lacks those scopes, it starts the sign-in intent
 * through permissionLauncher; otherwise it just finishes. The launcher's callback then either
 * finishes or shows the permissions-not-accepted dialog. The close and no-more buttons only
 * finish, and the model is handed to and restored from BaseActivity.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronizationInfo

import agenda.sync.AgendaSynchronizationInfoModel
import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics.GoogleSignInConfig
import app.bindings.AgendaSynchronizationInfoBinding
import app.data.TextStyler
import app.dimens.UiUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class AgendaSynchronizationInfoModal :
    BaseActivity<AgendaSynchronizationInfoModel>() {

    var model: AgendaSynchronizationInfoModel = AgendaSynchronizationInfoModel()

    private lateinit var binding: AgendaSynchronizationInfoBinding
    lateinit var googleSignInClient: GoogleSignInClient

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = AgendaSynchronizationInfoBinding.inflate(layoutInflater)
        val view = binding.root

        setContentView(view)

        // The client uses the same calendar options whose scopes are checked later, so a sign-in
        // asks for exactly the scopes those checks expect.
        googleSignInClient =
            GoogleSignIn.getClient(this, GoogleSignInConfig.getSignInOptionsWithCalendar())

        binding.wbtnNoMore.setText(
            TextStyler(this, R.string.not_want_more_clients).apply { underline(R.string.not_want_more_clients) }
                .build())
        binding.wbtnNoMore.setSafeOnClickListener { finish() }

        UiUtils.setOnSafeClickListener(binding.wbtnClose) {
            finish()
        }
        UiUtils.setDefaultTouchListener(binding.clSynchronize)

        UiUtils.setOnSafeClickListener(binding.clSynchronize) {

            val account = GoogleSignIn.getLastSignedInAccount(this)

            // A sign-in is launched when no account is cached or the cached account lacks the calendar
            // scopes. An existing account holding those scopes closes the modal.
            if (account == null ||
                !GoogleSignIn.hasPermissions(account, *GoogleSignInConfig.getSignInOptionsWithCalendar().scopeArray)
            ) {
                permissionLauncher.launch(googleSignInClient.signInIntent)
            } else {
                finish()
            }
        }
    }

    /**
     * This is registered as a property initialiser, that is, while the activity is being
     * constructed and before it starts, which is when androidx requires result launchers to be
     * registered.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.data != null) {
                // When the sign-in activity returns data, the task parsed from it decides the
                // outcome. Success finishes without checking the scopes again, and failure shows
                // the dialog.
                GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    .addOnSuccessListener {
                        finish()
                    }
                    .addOnFailureListener { exception ->
                        showPermissionsNotAcceptedModal()
                        println(exception)
                    }
            } else {
                // When there is no data, the cached account is checked instead. For example, an
                // account granted only basic sign-in still gets the dialog, because hasPermissions
                // is false for the calendar scopes.
                val googleAccount = GoogleSignIn.getLastSignedInAccount(this)

                if (googleAccount != null) {
                    val signInOptions = GoogleSignInConfig.getSignInOptionsWithCalendar()

                    if (!GoogleSignIn.hasPermissions(googleAccount, *signInOptions.scopeArray)) {
                        showPermissionsNotAcceptedModal()
                    } else {
                        finish()
                    }
                } else {
                    // User has not signed in
                    if (result.resultCode == Activity.RESULT_OK) {
                        finish()
                    } else {
                        showPermissionsNotAcceptedModal()
                    }
                }
            }
        }

    /**
     * Builds and shows an informational dialog whose only button, "understood", has an empty
     * action, so the modal stays open behind it.
     */
    fun showPermissionsNotAcceptedModal() {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setTitle(R.string.synchronization_permissions_not_accepted_modal_title)
        dialogBuilder.setMessage(R.string.synchronization_permissions_not_accepted_modal_text)
        dialogBuilder.setPositiveButton(R.string.understood) { }
        dialogBuilder.a { }
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // The cast throws ClassCastException if the restored model is any other BaseDataModel
        // subtype.
        this.model = model as AgendaSynchronizationInfoModel
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }

}
