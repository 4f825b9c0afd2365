/*
 * Shows a bottom sheet that displays a QR code for one of the user's active listings. onCreate
 * sets up the title, referral code, theme-specific loading animation and carousel, then opens in
 * the loading state. Tapping a listing in the carousel shows the loading overlay again and passes
 * the listing id to listener. showQrCode later renders the URL as a QR image, records it under
 * that listing id and swaps the overlay for the code. binding must be assigned before the dialog
 * is created, and cancel clears it, so calls made after cancelling do nothing.
 */
package ui.listing

import android.content.Context
import app.model.ImageUtils.loadImageWithFallback
import android.graphics.Bitmap
import android.os.Bundle
import app.bindings.ProfileDescriptionBinding
import app.dimens.UiUtils
import app.model.ImageUtils
import app.model.isClientUser
import app.storage.ListingCache
import app.util.StringManagerProvider
import com.google.zxing.BarcodeFormat
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieAnimationView
import android.widget.TextView
import compat.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.UserSingleton
import helpers.PreferencesHelper
import tracking.AnalyticsTracker

class ActionListener(context: Context) : BaseModalDialog(context) {

    /**
     * Receives the id of the listing tapped in the carousel.
     */
    var listener: ((String?) -> Unit)? = null
    var binding: ProfileDescriptionBinding? = null
    /**
     * Maps listing id to the last URL shown for it. A repeated id overwrites the earlier URL.
     */
    var listingUrls = hashMapOf<String, String>()

    override fun cancel() {
        // Cleared before closing, so a showQrCode arriving afterwards returns at its null check
        // instead of touching views.
        binding = null
        super.cancel()
    }

    fun showQrCode(url: String, listingId: String) {
        // Without a binding the URL is not recorded either.
        val safeBinding = binding ?: return
        
        listingUrls[listingId] = url

        var qrBitmap: Bitmap?

        try {
            // Any failure while generating the bitmap is swallowed. The null bitmap is then passed
            // on with R.color.transparent as the fallback resource.
            qrBitmap = AnalyticsTracker.generateQrBitmap(url, BarcodeFormat.QR_CODE)
        } catch (e: Exception) {
            qrBitmap = null
        }

        safeBinding.ivQr.loadImageWithFallback(R.color.transparent, qrBitmap, null)

        // Ends the loading state begun in onCreate or by a carousel tap.
        UiUtils.hideView(safeBinding.clLoading)
        UiUtils.showView(safeBinding.ivWebel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no binding set, the whole setup is skipped after super.onCreate.
        val safeBinding = binding ?: return

        UiUtils.setOnSafeClickListener(safeBinding.ivClose) { cancel() }
        val listingCount = ListingCache.getActiveListings(context).size

        val categoryText = safeBinding.txtSubtitle
        val descriptionText = safeBinding.descriptionText as TextView
        val carousel = safeBinding.wlcsListing

        // Exactly one listing hides the carousel, and the subtitle gets a 24dp bottom margin in
        // its place. Zero or several listings show the carousel with no margin.
        if (listingCount == 1) {
            UiUtils.hideView(carousel)
            descriptionText.text = StringManagerProvider.getStringManager().getText(R.string.your_qr_code)
            UiUtils.setMarginsOptional(categoryText, 0, 0, UiUtils.dpToPx(24))
        } else {
            UiUtils.showView(carousel)
            descriptionText.text = StringManagerProvider.getStringManager().getText(R.string.choose_ad_to_generate_qr)
            UiUtils.setMarginsOptional(categoryText, 0, 0, 0)
        }

        val codeText = safeBinding.txtCode
        // With no referral code the code line is hidden.
        val referralCode = UserSingleton.user.professional.referral?.code

        if (referralCode != null) {
            PreferencesHelper.setFormattedText(
                StringManagerProvider.getStringManager(),
                R.string.code,
                StringManager.StringManagerVariables(code = referralCode),
                codeText
            )
        } else {
            UiUtils.hideView(codeText)
        }

        carousel.setOnListingClickListener { listingId ->
            UiUtils.showView(safeBinding.clLoading)
            UiUtils.hideView(safeBinding.ivWebel)
            listener?.invoke(listingId)
        }

        val isClient = context.isClientUser()

        // Client and professional users get different loading animations and backgrounds.
        if (isClient) {
            (safeBinding.shareIcon as LottieAnimationView).setAnimation(R.raw.normal_loading_client)
            safeBinding.profileContainer.background = ColorUtils.getDrawable(context, R.drawable.ic_loading_client)
        } else {
            (safeBinding.shareIcon as LottieAnimationView).setAnimation(R.raw.normal_loading_professional)
            safeBinding.profileContainer.background = ColorUtils.getDrawable(context, R.drawable.ic_loading_professional)
        }

        safeBinding.clLoading.setBackgroundColor(ColorUtils.getColor(context, R.color.white_opacity_25))
        (safeBinding.shareIcon as LottieAnimationView).apply {
            // The animation loops without end while the overlay is shown.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        UiUtils.showView(safeBinding.clLoading)
    }
}
