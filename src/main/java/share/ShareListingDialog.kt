package share

import android.content.Context
import android.os.Bundle
import app.bindings.ShareListingBinding
import app.dimens.UiUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet that lets a professional pick one of their listings to share: the share button
 * hands the selected listing's id to [onShare] and closes the sheet, the close button only closes it.
 */
class ShareListingDialog(context: Context) : BottomSheetDialog(context) {
    var onShare: ((Any?) -> Unit)? = null
    var binding: ShareListingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding ?: return
        UiUtils.setOnSafeClickListener(binding.ivClose) { dismiss() }
        binding.wbtnShare.setSafeOnClickListener {
            onShare?.invoke(binding.wlcsListing.getSelectedListingId())
            dismiss()
        }
    }
}
