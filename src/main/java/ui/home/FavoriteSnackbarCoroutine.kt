/*
 * Shows a saved-to-favorites snackbar once a listing result arrives. It looks up that listing
 * among the loaded items to find its category, dismisses the snackbar held from an earlier run,
 * and shows a new one. The link text appears only when a category is known. The new snackbar is
 * stored on the fragment and wired to ContinueServiceAction. Nothing is shown without a non-null
 * Boolean payload, a context and a binding.
 */
package ui.home

import androidx.constraintlayout.widget.ConstraintLayout
import app.badges.ApiResult
import snackbar.SnackbarFactory
import app.data.TextStyler as ClickableTextStyling
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.service.ClientListing

class FavoriteSnackbarCoroutine(
    private val result: ApiResult,
    private val fragment: ServiceClientFragment,
    private val listingId: String
) {
    fun run() {
        // Only the presence of the Boolean is checked below; its true or false value is never
        // read.
        val isFavorite = result.data as Boolean?

        if (isFavorite != null) {
            fragment.context?.let { context ->
                fragment.binding?.let {
                    // Look up the category of the saved listing among the loaded items;
                    // an item that is not a listing is skipped.
                    val iterator =
                        (it.guideInner as WebelLoadingRecyclerView<Any?>).adapter.items.iterator()

                    var match: Any? = null

                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item !is ClientListing) {
                            continue
                        }
                        if (item.listingData.listingId == listingId) {
                            match = item
                            break
                        }
                    }

                    // If no listing matches, or the matching listing has no category, categoryId
                    // is null and the snackbar gets no clickable text.
                    val categoryId = (match as? ClientListing)?.listingData?.categoryId

                    // viewModel holds the snackbar stored at the end of an earlier run, so it is
                    // dismissed with 3 before a new one takes its place.
                    fragment.viewModel?.dismiss(3)

                    // The same string resource serves as both the link text and the span that is
                    // underlined.
                    val textStyling = ClickableTextStyling(context, R.string.see_favorite_list)
                    textStyling.underline(R.string.see_favorite_list)
                    val styledText = textStyling.build()

                    SnackbarFactory.showSnackbar(
                        parent = it.clCancelLarge as ConstraintLayout,
                        icon = R.drawable.ic_tick_snackbar,
                        text = R.string.save_in_favorites,
                        clickableText = if (categoryId != null) styledText else null,
                        duration = 3000
                    ).also { snackbar ->

                        snackbar.callback = ContinueServiceAction(
                            fragment,
                            categoryId,
                            0
                        )

                        // It is stored so the next run can dismiss it; its callback carries the
                        // possibly null categoryId and 0.
                        fragment.viewModel = snackbar

                        snackbar.show()
                    }
                }
            }
        }
    }
}
