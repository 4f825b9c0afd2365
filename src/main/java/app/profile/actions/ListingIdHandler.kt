/*
 * Routes one callback value to a profile action chosen by the integer type fixed at construction.
 * Types 0 and 1 expect a Boolean and hide the fragment's message. Type 2 expects a listing id and
 * opens a screen that depends on the cached listing's state. Any other type expects a listing id
 * and starts a share task through the fragment. Branches from type 2 upward need the fragment's
 * context and do nothing when it is null.
 */
package app.profile.actions

import app.model.ActivityNavigator
import app.storage.ListingCache

import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.internal.listing.Listing

class ListingIdHandler(
    private val fragment: ProfileProfessionalFragment,
    private val type: Int
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                // The cast rejects a non-Boolean argument with ClassCastException. Its value does
                // not change the outcome, since every inner arm calls showMessage(false).
                p1 as Boolean

                when (type) {
                    0 -> {
                        fragment.showMessage(false)
                    }

                    else -> {
                        fragment.showMessage(false)
                    }
                }
            }

            1 -> {
                // Same as type 0: a non-Boolean argument throws, otherwise the message is hidden.
                p1 as Boolean

                when (type) {
                    0 -> {
                        fragment.showMessage(false)
                    }

                    else -> {
                        fragment.showMessage(false)
                    }
                }
            }

            2 -> {
                val listingId = p1 as String
                // If the id is not found in ListingCache, no screen is opened.
                fragment.context?.let { context ->
                    ListingCache.findById(context, listingId)?.let { listing ->
                        if (listing.completion != null) {
                            if (!UserSingleton.user.professional.cellPhone.isVerified()) {
                                ActivityNavigator(context, fragment.preferencesLauncher).phoneVerificationIntent()
                            } else {
                                ActivityNavigator(
                                    context,
                                    fragment.passwordLauncher
                                ).summaryListingIntent(
                                    listing.listingId
                                )
                            }
                        } else {
                            ActivityNavigator(
                                context,
                                fragment.businessProfileLauncher
                            ).listingDetailsIntent(listingId)
                        }
                    }
                }
            }

            else -> {
                p1 as String

                fragment.context?.let { ctx ->
                    val listing =
                        ListingCache.findById(ctx, p1)
                            ?: Listing()

                    val category =
                        CategorySingleton.searchCategoryFromId(listing.categoryId)

                    // The message is shown before the task is launched. loadAndShareProfile then
                    // receives the context, a one-entry map keyed listingId, the fragment and the
                    // looked-up category.
                    fragment.showMessage(true)

                    val params = hashMapOf<Any, Any?>().apply {
                        set("listingId", listing.listingId)
                    }

                    fragment.launchTask(
                        { loadAndShareProfile(
                            context = ctx,
                            url = params as Map<String, String?>,
                            fragment = fragment,
                            category = category
                        ) }
                    )
                }
            }
        }
    }
}
