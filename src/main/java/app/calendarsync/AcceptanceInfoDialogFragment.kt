/*
 * Shows a full-screen summary of how many requests were accepted out of those received and, for
 * acceptances without Google sync, an entry that starts Google sign-in with calendar scopes.
 * onCreateView inflates the layout and collects every required child into binding. onViewCreated
 * reads acceptance to fill the texts and wire the clicks. onDestroyView clears binding again. The
 * back and update-calendar buttons hand off to CalendarDialogAction with codes 0 and 1. The link
 * outcome is handled by the loadCalendarAccountJob and disableCalendarSyncJob extensions, which
 * reuse mGoogleSignInClient.
 */
package app.calendarsync

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance.ListingLevelChallengesAcceptanceAdditional
import app.badges.FormatFloat
import app.bindings.AboutWebelBinding
import app.analytics.GoogleSignInConfig
import app.data.TextStyler
import app.dimens.setOnSafeClick
import app.dimens.setPressedAlpha
import app.dimens.visible
import app.ui.dialogs.BaseFullscreenDialog
import app.util.StringManagerProvider
import androidx.activity.result.ActivityResultLauncher
import com.google.firebase.messaging.AlertDialogBuilder

class AcceptanceInfoDialogFragment : BaseFullscreenDialog() {

    companion object {
        val DEFAULT_FLAG = 0
    }

    /**
     * Must be assigned before the sync entry is clicked, since that click launches the sign-in
     * intent through it.
     */
    lateinit var listener2: ActivityResultLauncher<Intent>
    /**
     * Must be assigned before onViewCreated, which reads hasGoogleSync, accepted and total from
     * it; if it is unset, the read throws.
     */
    lateinit var acceptance: ListingLevelChallengesAcceptanceAdditional
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: AboutWebelBinding? = null
    /**
     * Set in onViewCreated only when the acceptance has no Google sync; reading it in any other
     * case throws, and the linking-failure path signs out through it.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * The sync entry's click: signs in with the calendar scopes; the result, with the account's
     * server auth code, comes back through listener2.
     */
    fun validateGoogleAccountPermissions(view: View) {
        listener2.launch(mGoogleSignInClient.signInIntent)
    }

    fun showPermissionsNotAcceptedDialog() {
        // Returns without a dialog when the fragment is detached.
        val context = context ?: return
        val builder = AlertDialogBuilder.create(
            context,
            R.string.synchronization_permissions_not_accepted_modal_title,
            R.string.synchronization_permissions_not_accepted_modal_text,
        )
        // Both callbacks are no-ops; the dialog is informational.
        builder.setPositiveButton(R.string.understood, EmptyUnitLambda.FIRST)
        builder.show(EmptyUnitLambda.SECOND)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.modal_acceptance_info, container, false)

        // Every child view is required; a missing one is reported by its resource name.
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val clSynchronize = requireChild<ConstraintLayout>(R.id.clSynchronize)
        // The guidelines are looked up only to check that they exist; they are not stored in the
        // binding.
        requireChild<Guideline>(R.id.guideline232)
        requireChild<Guideline>(R.id.guideline233)
        // The inflated root must be a ConstraintLayout, or the cast throws. The arguments follow
        // the binding constructor's order, so adding a view means editing both places.
        binding = AboutWebelBinding(
            view as ConstraintLayout,
            clSynchronize,
            requireChild<ImageView>(R.id.imageView108),
            requireChild<ImageView>(R.id.imageView109),
            requireChild<ImageView>(R.id.imageView110),
            requireChild<ImageView>(R.id.imageView28),
            requireChild<ConstraintLayout>(R.id.parent),
            requireChild<TextView>(R.id.textView190),
            requireChild<TextView>(R.id.textView195),
            requireChild<TextView>(R.id.txtNumberAcceptance),
            requireChild<TextView>(R.id.txtRejectRequest),
            requireChild<TextView>(R.id.txtUpdatedAvailability),
            requireChild<WebelUpperBar>(R.id.wbbBack),
            requireChild<WebelMainButton>(R.id.wbtnUpdateCalendar),
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding does not outlive the view; onViewCreated
        // returns early when it is null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenBaseDialogAnimationHorizontal
        val b = binding ?: return
        val context = context ?: return

        // Code 0 dismisses the dialog; the update button below passes 1, which asks whether to
        // open the calendar.
        b.wbbBack.setOnSafeBackClickListener(CalendarDialogAction(this, 0))
        // Only acceptances without Google sync get the sync entry made visible, pressable and
        // wired, and only then is a sign-in client created.
        if (!acceptance.hasGoogleSync) {
            val container = b.clSynchronize
            container.visible()
            container.setPressedAlpha(0.2f)
            val gso = GoogleSignInConfig.getSignInOptionsWithCalendar()
            mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
            container.setOnSafeClick(this::validateGoogleAccountPermissions)
        }
        b.wbtnUpdateCalendar.setSafeOnClickListener(CalendarDialogAction(this, 1))
        val fulfilled = acceptance.accepted
        val total = acceptance.total
        val acceptedManager = StringManagerProvider.get()
        // The plural form is chosen by the accepted count and then filled with it; for example,
        // accepted 3 picks the 3-form phrase and fills it with FormatFloat(3.0f).
        val acceptedText = acceptedManager.format(
            acceptedManager.getQuantityString(R.plurals.have_accepted_num_request, fulfilled),
            StringManager.StringManagerVariables(acceptedNumber = FormatFloat(fulfilled.toFloat())),
        )
        val totalManager = StringManagerProvider.get()
        // The total phrase is built the same way from total and appended after one space, so
        // accepted 3 of total 5 gives the accepted-3 phrase, a space, then the total-5 phrase.
        b.txtNumberAcceptance.text = "$acceptedText ${totalManager.format(
            totalManager.getQuantityString(R.plurals.of_total_num_received, total),
            StringManager.StringManagerVariables(totalNumber = FormatFloat(total.toFloat())),
        )}"
        val rejectStyler = TextStyler(
            context,
            b.txtRejectRequest,
            R.string.rejecting_request_decrease_percent,
        )
        // highlight marks the rejecting_request part in bold before build completes the styled
        // text for txtRejectRequest; the availability text below follows the same pattern.
        rejectStyler.highlight(R.string.rejecting_request, R.style.RobotoBold14Text)
        rejectStyler.build()
        val availabilityStyler = TextStyler(
            context,
            b.txtUpdatedAvailability,
            R.string.keep_availability_updated_when_actually_available,
        )
        availabilityStyler.highlight(R.string.keep_availability_updated, R.style.RobotoBold14Text)
        availabilityStyler.build()
    }
}
