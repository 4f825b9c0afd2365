/*
 * Adapts a Kotlin lambda to the Play services OnSuccessListener; every kind value forwards the
 * result to callback unchanged.
 */
package app.model

import com.google.android.gms.tasks.OnSuccessListener

class PredictionsSuccessListener<T>(
    private val callback: (T) -> Unit,
    private val kind: Int
) : OnSuccessListener<T> {

    override fun onSuccess(task: T) {
        if (kind == 0) {
            callback(task)
        } else if (kind == 1) {
            callback(task)
        } else {
            callback(task)
        }
    }
}
