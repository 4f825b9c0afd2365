package app.util

import es.zalvivo.webel.core.manager.StringManager

/**
 * Hands out the app's one [StringManager] (also called its template formatter, formatter or string
 * resolver by callers); WebelApp sets its context at start.
 */
object StringManagerProvider {
    @JvmField
    val instance: StringManager = StringManager.instance

    @JvmField
    val formatter: StringManager = instance

    @JvmField
    val stringResources: StringManager = instance

    @JvmStatic fun getInstance(): StringManager = instance
    @JvmStatic fun instance(): StringManager = instance
    @JvmStatic fun get(): StringManager = instance
    @JvmStatic fun provide(): StringManager = instance
    @JvmStatic fun getStringManager(): StringManager = instance
    @JvmStatic fun stringManager(): StringManager = instance
    @JvmStatic fun getManager(): StringManager = instance
    @JvmStatic fun getTemplateFormatter(): StringManager = instance
    @JvmStatic fun templateFormatter(): StringManager = instance
    @JvmStatic fun getFormatter(): StringManager = instance
    @JvmStatic fun formatter(): StringManager = instance
    @JvmStatic fun getStringResolver(): StringManager = instance
    @JvmStatic fun current(): StringManager = instance

    /** The text of [stringId]. */
    @JvmStatic fun text(stringId: Int): String = instance.getText(stringId)
}

/** The app's one [StringManager], read as StringManager.shared. */
val StringManager.Companion.shared: StringManager
    get() = StringManagerProvider.instance

/** The app's one [StringManager], read as StringManager.strings. */
val StringManager.Companion.strings: StringManager
    get() = StringManagerProvider.instance
