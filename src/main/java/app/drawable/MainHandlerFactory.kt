/*
 * Supplies a Handler on the main looper and serves as the lazy initializer for the shared drawable
 * handler.
 */
package app.drawable

import android.os.Handler
import android.os.Looper

public object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
