package androidx.appcompat.widget

import android.os.Parcel
import android.os.Parcelable
import ui.widgets.ProgressSavedState

/**
 * Creator of a saved view state, chosen by kind; kind 15 rebuilds ui.widgets.ProgressSavedState
 * from its parcel.
 */
internal class SavedStateCreator(private val kind: Int) : Parcelable.ClassLoaderCreator<ProgressSavedState> {

    override fun createFromParcel(source: Parcel, loader: ClassLoader?): ProgressSavedState = ProgressSavedState(source, loader)

    override fun createFromParcel(source: Parcel): ProgressSavedState = createFromParcel(source, null)

    override fun newArray(size: Int): Array<ProgressSavedState?> = arrayOfNulls(size)
}
