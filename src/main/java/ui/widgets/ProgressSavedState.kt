/*
 * Saved view state that adds one progress integer, written right after the superclass state and
 * read back in that same order.
 */
package ui.widgets

import android.os.Parcel
import android.os.Parcelable
import android.view.AbsSavedState
import androidx.appcompat.widget.SavedStateCreator
import androidx.customview.view.AbsSavedState as ViewSavedState

internal class ProgressSavedState : ViewSavedState {

    val progress: Int

    /**
     * The super constructor consumes the superclass state from the parcel first, so readInt here
     * gets the value that writeToParcel wrote last.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        progress = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(superState, flags)
        out.writeInt(progress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressSavedState> = SavedStateCreator(15)
    }

    /**
     * superState must be non-null, or the !! throws.
     */
    constructor(superState: AbsSavedState?, progress: Int) : super(superState!!) {
        this.progress = progress
    }

}
