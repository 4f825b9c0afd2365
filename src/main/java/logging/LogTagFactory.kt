package logging

/** Log tags for the app's trackers: the app's own log tag followed by the tracker's name. */
object LogTagFactory {
    fun tagWithPrefix(name: String): String = LogTags.defaultTag() + name
}
