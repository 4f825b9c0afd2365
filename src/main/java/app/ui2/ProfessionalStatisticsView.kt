/*
 * Shows a professional's statistics card. The constructor inflates the layout, gathers its
 * children into a ListingItemBinding and veils the content. Later, bindStatistics fills the texts
 * and image, shows or hides each statistic row, then unveils. Client users see the chat row, whose
 * button forwards clicks to chatListener. Other users have the chat row hidden and, once stats are
 * bound, their row icons tinted with the theme color. Callers construct the view, set the chat
 * listener and call bindStatistics when data is ready.
 */
package app.ui2

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.badges.FormatFloat
import app.bindings.ListingItemBinding
import app.data.TextStyler
import app.dimens.initVeil
import app.dimens.showView
import app.model.getThemeColor100
import app.model.isClientUser
import app.model.ImageUtils.loadImageWithStroke
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import views.ViewFinder
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.Professional

class ProfessionalStatisticsView(activity: BaseListActivity)
    : ConstraintLayout(activity) {

    /**
     * Read at click time, so it may be set after construction; a click while it is null does
     * nothing.
     */
    var chatListener: (() -> Unit)? = null
    /**
     * Assigned once in init from bindViews; every view the class touches is reached through it.
     */
    val binding: ListingItemBinding

    init {
        // Inflated with this as parent but not attached, so the XML layout params apply; it is
        // then added as the only child.
        val view = LayoutInflater.from(context).inflate(R.layout.component_professional_statistics, this, false)
        addView(view)
        binding = bindViews(view)

        // The content stays veiled until bindStatistics ends with unVeil; without that call the
        // card never shows its data.
        binding.veilView.initVeil()
        binding.veilView.veil()

        // Only client users get the chat row.
        binding.clChat.visibility = if (!context.isClientUser()) View.GONE else View.VISIBLE

        binding.wbtnChat.setSafeOnClickListener {
            chatListener?.invoke()
        }

        // Builds txtProtect's text from the base message, then appends no_additional_cost in the
        // RobotoSemiBold14Text style; build() is called after the last append.
        val str = TextStyler(context, binding.txtProtect, R.string.we_can_protect_payments_never_communicate_outside)
        str.appendStringResource(R.string.no_additional_cost, R.style.RobotoSemiBold14Text)
        str.build()
    }

    // Every required child view must exist; the first missing one fails with its resource name.
    private fun bindViews(view: View): ListingItemBinding {
        val clAvgRating = ViewFinder.findChildViewById(view, R.id.clAvgRating) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.clAvgRating)
        val clChat = ViewFinder.findChildViewById(view, R.id.clChat) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.clChat)
        val clNumServices = ViewFinder.findChildViewById(view, R.id.clNumServices) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.clNumServices)
        val clParent = ViewFinder.findChildViewById(view, R.id.clParent) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.clParent)
        val clProfTop = ViewFinder.findChildViewById(view, R.id.clProfTop) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.clProfTop)
        val clVerifiedProfile = ViewFinder.findChildViewById(view, R.id.clVerifiedProfile) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.clVerifiedProfile)
        // These three lookups only assert that the guidelines and imageView69 exist; nothing keeps
        // them.
        ViewFinder.findChildViewById(view, R.id.guideline249) as Guideline?
            ?: throw missingViewError(view, R.id.guideline249)
        ViewFinder.findChildViewById(view, R.id.guideline250) as Guideline?
            ?: throw missingViewError(view, R.id.guideline250)
        ViewFinder.findChildViewById(view, R.id.imageView69) as ImageView?
            ?: throw missingViewError(view, R.id.imageView69)
        val ivAvgRatingTitle = ViewFinder.findChildViewById(view, R.id.ivAvgRatingTitle) as ImageView?
            ?: throw missingViewError(view, R.id.ivAvgRatingTitle)
        val ivImage = ViewFinder.findChildViewById(view, R.id.ivImage) as ImageView?
            ?: throw missingViewError(view, R.id.ivImage)
        val ivNumServicesTitle = ViewFinder.findChildViewById(view, R.id.ivNumServicesTitle) as ImageView?
            ?: throw missingViewError(view, R.id.ivNumServicesTitle)
        val ivProfTopTitle = ViewFinder.findChildViewById(view, R.id.ivProfTopTitle) as ImageView?
            ?: throw missingViewError(view, R.id.ivProfTopTitle)
        val ivVerifiedProfileTitle = ViewFinder.findChildViewById(view, R.id.ivVerifiedProfileTitle) as ImageView?
            ?: throw missingViewError(view, R.id.ivVerifiedProfileTitle)
        val txtAvgRatingTitle = ViewFinder.findChildViewById(view, R.id.txtAvgRatingTitle) as TextView?
            ?: throw missingViewError(view, R.id.txtAvgRatingTitle)
        val txtNumServicesTitle = ViewFinder.findChildViewById(view, R.id.txtNumServicesTitle) as TextView?
            ?: throw missingViewError(view, R.id.txtNumServicesTitle)
        val txtProfTopTitle = ViewFinder.findChildViewById(view, R.id.txtProfTopTitle) as TextView?
            ?: throw missingViewError(view, R.id.txtProfTopTitle)
        val txtProtect = ViewFinder.findChildViewById(view, R.id.txtProtect) as TextView?
            ?: throw missingViewError(view, R.id.txtProtect)
        val txtSubTitle = ViewFinder.findChildViewById(view, R.id.txtSubTitle) as TextView?
            ?: throw missingViewError(view, R.id.txtSubTitle)
        val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
            ?: throw missingViewError(view, R.id.txtTitle)
        val txtVerifiedProfileTitle = ViewFinder.findChildViewById(view, R.id.txtVerifiedProfileTitle) as TextView?
            ?: throw missingViewError(view, R.id.txtVerifiedProfileTitle)
        // The inflated root itself must be a VeilLayout; a wrong root fails here with
        // ClassCastException rather than missingViewError.
        val veilView = view as VeilLayout
        val wbtnChat = ViewFinder.findChildViewById(view, R.id.wbtnChat) as WebelMainButton?
            ?: throw missingViewError(view, R.id.wbtnChat)
        return ListingItemBinding(
            veilView, clAvgRating, clChat, clNumServices, clParent, clProfTop, clVerifiedProfile,
            ivAvgRatingTitle, ivImage, ivNumServicesTitle, ivProfTopTitle, ivVerifiedProfileTitle,
            txtAvgRatingTitle, txtNumServicesTitle, txtProfTopTitle, txtProtect, txtSubTitle,
            txtTitle, txtVerifiedProfileTitle, veilView, wbtnChat
        )
    }

    /**
     * Every text is written whether or not its row ends up visible, so hidden rows still hold
     * current values.
     */
    fun bindStatistics(stats: Professional.Statistics, profName: String, profImage: String) {
        // Tinting applies only to non-client users; SRC_IN keeps each icon's shape and alpha but
        // replaces its color with the theme color.
        if (!context.isClientUser()) {
            val iconColor = context.getThemeColor100()
            val colorMode = PorterDuff.Mode.SRC_IN
            binding.ivAvgRatingTitle.setColorFilter(iconColor, colorMode)
            binding.ivNumServicesTitle.setColorFilter(iconColor, colorMode)
            binding.ivProfTopTitle.setColorFilter(iconColor, colorMode)
            binding.ivVerifiedProfileTitle.setColorFilter(iconColor, colorMode)
        }
        binding.clParent.showView()

        val titleFormatter = StringManagerProvider.getTemplateFormatter()
        val titleVariables = StringManager.StringManagerVariables(prof_name = profName)
        binding.txtTitle.text = titleFormatter.format(titleFormatter.getString(R.string.prof_in_webel), titleVariables)

        val joinedFormatter = StringManagerProvider.getTemplateFormatter()
        val joinedVariables = StringManager.StringManagerVariables(date_joined = stats.dateJoined)
        binding.txtSubTitle.text = joinedFormatter.format(joinedFormatter.getString(R.string.joined_in_date), joinedVariables)

        binding.ivImage.loadImageWithStroke(context, R.drawable.ic_default_profile_image, profImage)

        // The top, services, rating and verified rows are independent; one flag or count decides
        // each.
        binding.clProfTop.visibility = if (stats.top) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The row shows only for a positive count; zero or a negative count hides it.
        binding.clNumServices.visibility = if (stats.serviceCompleted > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The plural form is chosen from the integer count, while the shown number comes from
        // FormatFloat. For 3 completed services, getQuantityString gets 3 and num_services gets
        // FormatFloat(3.0f).
        val servicesFormatter = StringManagerProvider.getTemplateFormatter()
        val serviceCompleted = stats.serviceCompleted
        val servicesVariables = StringManager.StringManagerVariables(
            num_services = FormatFloat(stats.serviceCompleted.toFloat())
        )
        binding.txtNumServicesTitle.text = servicesFormatter.format(
            servicesFormatter.getQuantityString(R.plurals.num_done_services_with_us_title, serviceCompleted),
            servicesVariables
        )

        // Visibility follows the number of ratings, not the average: quantity 2 with avg 0.0 still
        // shows the row.
        binding.clAvgRating.visibility = if (stats.rating.quantity > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val ratingFormatter = StringManagerProvider.getTemplateFormatter()
        val ratingVariables = StringManager.StringManagerVariables(
            rating = FormatFloat(stats.rating.avg.toFloat(), null, true)
        )
        binding.txtAvgRatingTitle.text = ratingFormatter.format(ratingFormatter.getString(R.string.avg_rating_title), ratingVariables)

        binding.clVerifiedProfile.visibility = if (stats.isVerified) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Runs last, so the veil lifts only after all rows and texts are set.
        binding.veilView.unVeil()
    }

    /**
     * Replaces any earlier listener, with the same effect as assigning chatListener.
     */
    fun setOnChatListener(onClickCallback: () -> Unit) {
        chatListener = onClickCallback
    }

}

/**
 * Builds, but does not throw, an exception naming the id's resource; for an id without a resource
 * entry, getResourceName throws Resources.NotFoundException instead.
 */
private fun missingViewError(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
