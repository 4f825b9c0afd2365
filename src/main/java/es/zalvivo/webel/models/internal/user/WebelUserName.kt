/*
 * Holds a raw user name and shows a localized deleted-user string whenever the name contains the
 * {{user_deleted}} marker; unformattedName and toString return the raw name.
 */
package es.zalvivo.webel.models.internal.user

import es.zalvivo.webel.R

import app.util.StringManagerProvider

import java.io.Serializable

class WebelUserName : Serializable {
    internal var name = ""
    fun getName() =
        if (name.contains("{{user_deleted}}"))
            StringManagerProvider.getInstance().getString(R.string.user_deleted)
        else name

    fun getShortName(): String = if (name.contains("{{user_deleted}}"))
        StringManagerProvider.getInstance().getString(R.string.user_deleted)
    else {
        val splits = name.split(" ")
        // For example, "Ana María López" splits on spaces and gives "López"; a name with no space
        // comes back whole.
        if (splits.size > 1) splits.last()
        else name
    }

    val unformattedName get() = name
    override fun toString(): String = unformattedName
    fun setName(name: String): WebelUserName {
        this.name = name
        return this
    }
}
