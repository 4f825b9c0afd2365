package navigation

import android.content.Context
import app.storage.ListingCache

/**
 * The referral code is only offered by a professional with an enabled listing (as the empty list's
 * referral check does); otherwise it is left out of shared texts.
 */
fun isReferralHidden(context: Context): Boolean = !ListingCache.hasEnabledListings(context)
