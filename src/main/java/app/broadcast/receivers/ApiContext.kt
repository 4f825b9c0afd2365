package app.broadcast.receivers

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen that API calls run for: every activity of the app (BaseActivity and the deep link and
 * notification entry points) extends it, and the request helpers take it as their context.
 */
open class ApiContext : AppCompatActivity()
