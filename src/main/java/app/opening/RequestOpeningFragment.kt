/*
 * Builds the opening-request screen from two cards, the request form and a component layout, and
 * then binds them. The form's request listener and municipality click are passed to dispatchers
 * created with this fragment. The chosen municipality comes back through onEvent or onResult and
 * is written into the form that findMunicipalityView locates. Other classes in this package use
 * that same lookup to reset the form's button.
 */
package app.opening

import app.ui.helpers.BaseListActivity as BaseActivity
import app.callbacks.ResultCallback
import app.dialogs2.CallbackDispatcher
import app.dispatch.DispatchLambda
import collections.CollectionUtils2
import app.ui.screen.ScreenController
import app.ui2.ComponentLayout
import app.ui2.RequestOpeningFormView
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import level.ListingLevelModel
import java.lang.ref.WeakReference

class RequestOpeningFragment : ScreenController(), ResultCallback {

    /**
     * Returned by getActivityRef; nothing in this class assigns it, so it stays null unless set
     * from outside.
     */
    @JvmField
    var callbackReference: WeakReference<*>? = null

    // ************************************************************************
    // ************ ScreenController
    // ************************************************************************
    override fun bindData(model: BaseDataModel) {
        // The cast throws ClassCastException for any other model type; nothing is bound from the
        // model.
        model as ListingLevelModel
    }

    /**
     * Returns the first RequestOpeningFormView among cardViews, or null when cardViews is null or
     * holds no such view.
     */
    fun findMunicipalityView(): RequestOpeningFormView? {
        cardViews?.filterIsInstance<RequestOpeningFormView>()?.let {
            return CollectionUtils2.firstOrNull(it)
        }
        return null
    }

    fun showOpeningRequest() {
        clearCards()

        setTitle(StringManagerProvider.get().getString(R.string.request_opening_title))

        // Agregamos lo necesario a la ventana
        clearCards()
        getContext2()?.also { context ->
            // Datos básicos
            RequestOpeningFormView(context as BaseActivity).also { view ->
                cardViews.add(view)

                // The request sends the mail and municipality (DispatchLambda 27); the municipality
                // field opens the postal code's municipalities (CallbackDispatcher 27).
                view.setOnRequestOpeningListener(DispatchLambda(this, 27))

                view.setMunicipalityClickListener { CallbackDispatcher(this, 27).invoke(it) }
            }
        }

        // Cargamos las tarjetas de toda la vida
        getContext2()?.also { context ->
            cardViews.add(ComponentLayout(context, 4))
        }

        super.bindCards()
    }

    // ************************************************************************
    // ************ ResultCallback
    // ************************************************************************
    override fun onEvent(result: Any?, tag: String?) {
        // Only this tag is handled; a null or non-String result, or a missing form, is silently
        // ignored.
        if (tag == "municipalitySelected") {
            result?.let {
                (it as? String)?.let { data ->
                    val municipalityView = findMunicipalityView()
                    municipalityView?.setMunicipalityText(municipalityText = data)
                }
            }
        }
    }

    /**
     * Forwards to onEvent, so the result type string is used as the tag.
     */
    override fun onResult(data: Any?, type: String) = onEvent(data, type)

    override fun getActivityRef(): WeakReference<*>? = callbackReference

}
