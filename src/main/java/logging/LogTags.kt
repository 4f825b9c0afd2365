package logging

/** Tags the app's debug log lines are written under. */
object LogTags {
    /** The app's own tag, the one [log] writes under. */
    fun defaultTag(): String = "Webel"
}
