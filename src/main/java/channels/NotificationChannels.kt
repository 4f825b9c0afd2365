package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The notification channels of the pushes: one per kind, named by its id. */
object NotificationChannels {
    /** Nothing has to be set up before a channel is made; callers prepare first all the same. */
    fun prepare() = Unit

    @RequiresApi(Build.VERSION_CODES.O)
    fun create(id: String): NotificationChannel =
        NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH)
}
