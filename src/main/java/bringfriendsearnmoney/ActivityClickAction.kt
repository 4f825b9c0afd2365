/*
 * Runs one of three referral-screen actions, chosen by an integer fixed at construction. The two
 * fetch branches request the user's code through ProfileRepository on the activity's coroutine.
 * They set the activity's loading state before launching and clear it on the main thread once the
 * response returns, whether or not a code came back. The QR branch opens a bottom-sheet dialog
 * first and fills it from a callback; the other branch passes the code to a ListingLevelModel
 * built beforehand.
 */
package bringfriendsearnmoney

import android.graphics.Bitmap
import app.model.ImageUtils.loadImageWithFallback
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.changelog.ReferralDialog
import app.data.DialogShareQrBinding
import app.dimens.UiUtils
import app.model.ImageUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyActivity
import tracking.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository
import com.google.zxing.BarcodeFormat as DialogCallbacks
import com.google.zxing.BarcodeFormat

// action: 0 = go back, 1 = show the QR share dialog, otherwise = load the code and hand it to the share callback
class ActivityClickAction(private val activity: BringFriendsEarnMoneyActivity, private val action: Int) : () -> Unit  {

    override fun invoke() {
        when(action) {
            0 -> { activity.onBackPressedDispatcher.onBackPressed() }
            1 -> {
                val dialog = ReferralDialog(activity)
                // Inflated with no parent and kept on the dialog, so the later callback reaches
                // these same views through dialog.binding.
                dialog.binding = DialogShareQrBinding.bind(LayoutInflater.from(activity).inflate(R.layout.dialog_referral_qr, null, false))
                dialog.setContentView(dialog.binding!!.root)
                val bottomSheet =
                    dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // Expanding shows the full layout at once instead of the collapsed peek
                    // height; this is skipped when the dialog has no design_bottom_sheet view.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // The dialog is shown before the fetch starts, so its loading view stays visible
                // until the callback hides it.
                dialog.show()

                val qrCallback = { qrCode: String ->
                    if (dialog.binding != null) {
                        val b = dialog.binding

                        // A failed encoding leaves the image without a bitmap
                        var bitmap: Bitmap? = null
                        try {
                            bitmap = AnalyticsTracker.generateQrBitmap(
                                qrCode,
                                BarcodeFormat.QR_CODE
                            )
                        } catch (_: Exception) {
                        }
                        (b!!.ivQr).loadImageWithFallback(R.color.transparent, bitmap, null)
                        // The loading view is hidden and ivWebel shown even when encoding failed
                        // and no bitmap was produced.
                        UiUtils.hideView(b.clLoading)
                        UiUtils.showView(b.ivWebel)
                    }
                }

                activity.setLoadingOnUi(true)
                activity.launchCoroutine {
                    val response = ProfileRepository.fetchImageUrl(activity, true)
                    withContext(Dispatchers.Main) {
                        // A null code skips the callback, so the dialog keeps its loading view
                        // while the activity's loading state is still cleared.
                        val code = response.data as String?

                        if (code != null) qrCallback(code)
                        activity.setLoadingOnUi(false)
                    }
                }

            }
            else -> {
                // Built before the request starts; it only receives the code if the response
                // carries one.
                val originBinding = ListingLevelModel(activity, 0)

                activity.setLoadingOnUi(true)
                activity.launchCoroutine {
                    val response = ProfileRepository.fetchImageUrl(activity, true)
                    withContext(Dispatchers.Main) {
                        val code = response.data as String?

                        if (code != null) originBinding(code)
                        activity.setLoadingOnUi(false)
                    }
                }
            }
        }
    }

}
