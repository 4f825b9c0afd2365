/*
 * Funnels results from a ResultListener, a Play services success listener and the card SDK
 * Callback into one lambda. A card registration whose status is not ERROR becomes the user's
 * favorite card method, and the lambda then gets null; errors are mapped to a card error through
 * ProfileRepository.
 */
package payments

import com.google.android.gms.tasks.OnSuccessListener
import com.mangopay.android.sdk.Callback
import com.mangopay.android.sdk.model.CardRegistration
import com.mangopay.android.sdk.model.exception.MangoException
import es.zalvivo.webel.core.singletons.UserSingleton
import app.model.PaymentMethodType
import app.webel.util.ProfileRepository
import app.coroutines.ResultEvent
import app.coroutines.ResultListener

class CardRegistrationCallback(val callback: (Any?) -> Unit) : ResultListener,
    OnSuccessListener<Any?>, Callback<Any?> {

    override fun onResult(event: ResultEvent) = callback(event)

    override fun onSuccess(result: Any?) = callback(result)

    /**
     * The numeric error id is turned into a string, so it goes through the same lookup as
     * registration result codes.
     */
    override fun failure(error: MangoException) = callback(ProfileRepository.cardErrorOf(error.id.toString()))

    override fun success(result: Any?) {
        val cardRegistration = result as CardRegistration?

        if(cardRegistration?.status == "ERROR") {
            val errorCode = ProfileRepository.cardErrorOf(cardRegistration.resultCode)
            callback(errorCode)
        } else {
            UserSingleton.user.client.favoriteCard = cardRegistration?.cardId
            UserSingleton.user.client.favoriteMethodType = PaymentMethodType.CARD
            callback(null)
        }
    }
}
