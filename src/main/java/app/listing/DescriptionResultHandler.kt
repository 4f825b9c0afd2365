package app.listing

import android.app.Activity
import android.content.Intent
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

// When the launched activity returns OK, this activity finishes with OK as well
class DescriptionResultHandler(private val activity: DescriptionListingActivity) : ActivityResultCallback<ActivityResult>, KeyboardVisibilityEventListener {
    override fun onActivityResult(value: ActivityResult) {
        val result = value
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        }
    }

    /**
     * Waits 150 ms before scrolling to the bottom of tilDescription, giving the layout time to settle
     * once visible is true.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            activity.binding.svDescription.postDelayed({
                activity.binding.svDescription.scrollTo(0, activity.binding.tilDescription.bottom)
            }, 150)
        }
    }
}
