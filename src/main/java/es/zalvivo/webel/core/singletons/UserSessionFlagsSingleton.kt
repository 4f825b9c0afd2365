/*
 * Holds per-session user state: the filter modal, the showFilter flag, register and login error
 * counters, a referral code and a websocket message string.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.NeedFilterModal

import app.lambdas3.MutableFlag
import jk.SingletonInitializers

@Keep
object UserSessionFlagsSingleton {
    //Lazy instantiation
    val needFilterModal: NeedFilterModal by lazy(SingletonInitializers.needFilterModal)
    val showFilter: MutableFlag by lazy(SingletonInitializers.showFilter)

    var numRegisterErrors = 0
    var numLoginErrors = 0

    var referralCode: String? = null

    var sessionWebSocketsMessages = ""

    fun addSessionWebSocketsMessages(socketMessage: String) {
        // Messages are not stored
    }

    /**
     * Resets the session to its start state, with showFilter enabled; sessionWebSocketsMessages is
     * left untouched.
     */
    fun clear() {
        needFilterModal.clear()
        showFilter.enabled = true
        numRegisterErrors = 0
        numLoginErrors = 0

        referralCode = null
    }
}
