/*
 * Drives the agenda synchronization screen. onCreate sets the layout, builds a Google sign-in
 * client from GoogleSignInConfig's calendar options, switches the UI to loading and then launches
 * AgendaSynchronizationLoadCoroutine. The screen state lives in model, whose calendarAccounts list
 * updateSyncState reads. The base class reads and replaces model through getBaseModel and
 * restoreBaseModel. binding must be assigned in onCreate before updateSyncState runs, or the
 * lateinit access throws.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.messaging.AlertDialogBuilder

import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityAgendaSynchronizationBinding
import es.zalvivo.webel.domain.platform.faqs.faqsSynchronizeEvents.FaqsSynchronizeEventsActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel

import app.analytics.GoogleSignInConfig
import app.changelog.FillMode
import app.dimens.hideView
import app.dimens.showView
import app.model.ActivityNavigator
import app.dispatch.MultiCallback

import agendasynchronization.AgendaSynchronizationLoadCoroutine
import agendasynchronization.EmptyStateViewHolder
import boostprofile.NoOpLambda

class AgendaSynchronizationActivity : BaseActivity<EmptyStateViewHolder>() {
    /**
     * Holds the screen state and can be swapped out by restoreBaseModel.
     */
    var model: EmptyStateViewHolder = EmptyStateViewHolder()

    lateinit var binding: ActivityAgendaSynchronizationBinding
    lateinit var googleSignInClient: GoogleSignInClient


    /**
     * Registered as a property initializer because AndroidX only allows registerForActivityResult
     * before the activity reaches STARTED.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MultiCallback(this, 1)
    )


    override fun restoreBaseModel(restoredModel: BaseDataModel) {
        // Throws ClassCastException if the restored model is of another type.
        this.model = restoredModel as EmptyStateViewHolder
    }

    override fun getBaseModel(): BaseDataModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        binding = ActivityAgendaSynchronizationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be assigned before anything reads the lateinit googleSignInClient.
        this.googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInConfig.getSignInOptionsWithCalendar())

        setLoadingOnUi(true, FillMode.NORMAL_FILL)

        // Started after the loading state is set.
        this.launchCoroutine(AgendaSynchronizationLoadCoroutine(this, null))
    }

    // Shows the synchronized account when there is one, otherwise the synchronize option
    fun updateSyncState() {
        // Any non-empty list counts as synchronized. With two accounts, only the first account's
        // email is shown.
        if (model.calendarAccounts.isNotEmpty()) {
            binding.clNotSynchronize.hideView()
            binding.clSynchronize.hideView()
            binding.clSynchronized.showView()
            binding.txtEmail.text = model.calendarAccounts.first().email
        } else {
            // The not-synchronized and synchronize groups are always shown or hidden together.
            binding.clNotSynchronize.showView()
            binding.clSynchronize.showView()
            binding.clSynchronized.hideView()
        }
    }

    fun showPermissionsNotAcceptedDialog() {
        AlertDialogBuilder(this).apply {
            setTitle((R.string.synchronization_permissions_not_accepted_modal_title))
            setMessage((R.string.synchronization_permissions_not_accepted_modal_text))
            setPositiveButton((R.string.understood), NoOpLambda.DEFAULT)
            show(NoOpLambda.ALTERNATE)
        }
    }

    companion object {

        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun openFaqs(activity: AgendaSynchronizationActivity) {
            ActivityNavigator(activity).launch(
                Intent(activity, FaqsSynchronizeEventsActivity::class.java)
            )
        }
    }
}
