package es.zalvivo.webel.models.internal.bases

import es.zalvivo.webel.models.User

import java.io.Serializable

/**
 * Base Data Model for all those containing shared data
 */
abstract class BaseDataModel : Serializable {

    /* User Data */
    var appUserId = ""
    var registerSource = User.RegisterSource.Client
    @get:JvmName("getIsUserLogged") @set:JvmName("setIsUserLogged")
    var isUserLogged = false

    /* Theme */
    var colorPrimary = -1
    var colorPrimaryLight = -1
    @get:JvmName("getIsClient") @set:JvmName("setIsClient")
    var isClient = true

    /** The function forms callers use; the property's own accessors carry other JVM names. */
    fun isClient(): Boolean = isClient

    fun isUserLogged(): Boolean = isUserLogged

    fun setClient(client: Boolean) {
        isClient = client
    }


    /**
     * Client mode follows registerSource alone; the separate isClient flag is not consulted here.
     */
    fun isInClientMode() = registerSource == User.RegisterSource.Client
}
