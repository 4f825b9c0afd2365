/*
 * A bottom-sheet dialog that also carries an optional ApiErrorCode, which stays null until a
 * caller assigns one.
 */
package app.errors

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.model.ApiErrorCode

class CancellableTask(context: Context, v: Int) : BaseModalDialog(context) {

    constructor(context: Context) : this(context, 0)

    var errorCode: ApiErrorCode? = null
}
