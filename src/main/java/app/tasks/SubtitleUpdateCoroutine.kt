/*
 * Shows the chosen work area on the listing screen. If the area is not visible, it opens a modal
 * and stops instead. Otherwise the search bar shows the category and keyword joined by a middle
 * dot. The card subtitle is filled from a string template with the category and province names,
 * and both names are styled bold. Finally an ActionRunnable is posted with a 500 ms delay.
 */
package app.tasks

import app.model.ItemVisibility
import app.calendarsync.ModalInfoDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.city.WorkArea
import app.dimens.collapse
import app.util.StringManagerProvider
import app.data.TextStyler
import app.dispatch.ActionRunnable

suspend fun SubtitleUpdateCoroutine(
    provinceObj: WorkArea?,
    activity: ListingListActivity,
    provinceId: String?
) {
    // A null provinceObj also fails this check, and a null provinceId opens the modal with an
    // empty id.
    if (provinceObj?.status != ItemVisibility.VISIBLE) {
        ModalInfoDialog(provinceId ?: "", 3).show(
            activity.supportFragmentManager, "hiddenWorkAreaModal"
        )
        return
    }

    // provinceObj is non-null here, so only a null name falls back to the address's workAreaName,
    // then to an empty string.
    var provinceName = provinceObj?.name
    if (provinceName == null) {
        provinceName = activity.listingModel.address?.workAreaName ?: ""
    }

    val model = activity.listingModel
    model.searchKeyword = provinceName

    // Search bar text
    val text =
        "${activity.listingModel.bookingData.category.name} \u00b7 ${activity.listingModel.searchKeyword}"
    TextStyler(activity, activity.binding.txtSearch, text).apply {
        styleText(
            R.style.RobotoRegular16SecondaryText,
            activity.listingModel.searchKeyword
        )
    }.build()

    // Card subtitle
    val subtitleMultiSpan = activity.binding.clAnimation

    val stringManager = StringManagerProvider.get()
    // The category name is the ninth variable and the province name the sixteenth; the rest are
    // null.
    val replacements = StringManager.StringManagerVariables(
        null, null, null, null, null, null, null, null,
        activity.listingModel.getCategoryName(),
        null, null, null, null, null, null,
        provinceName
    )

    val formattedString = stringManager.formatTemplate(
        stringManager.getString(R.string.finding_professionals),
        replacements
    )
    val styledText = TextStyler(activity, formattedString).apply {
        styleText(R.style.RobotoBold20Title, activity.listingModel.getCategoryName())
        styleText(R.style.RobotoBold20Title, provinceName)
    }.build()

    subtitleMultiSpan.binding.txtSubtitle.collapse()
    subtitleMultiSpan.binding.txtSubtitle.text = styledText

    // After 500 ms an ActionRunnable with argument 0 runs through the constraintLayout's post
    // queue.
    activity.binding.constraintLayout.postDelayed(ActionRunnable(activity, 0), 500)
}
