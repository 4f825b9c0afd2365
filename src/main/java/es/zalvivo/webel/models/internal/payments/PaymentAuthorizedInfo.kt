/*
 * Holds the outcome of one authorization request: a status, the parsed result or an error. clear
 * resets all three fields to NONE and null. hydratePaymentAuthorizedInfo copies all three
 * references from another instance, so both instances then share the same result and error
 * objects.
 */
package es.zalvivo.webel.models.internal.payments

import es.zalvivo.webel.models.internal.RequestApiResult

import app.model.ResponseState

import java.io.Serializable

class PaymentAuthorizedInfo : Serializable {

    var paymentAuthorizeError  : RequestApiResult? = null
    var paymentAuthorized      : PaymentAuthorized? = null
    var paymentAuthorizeStatus : ResponseState = ResponseState.NONE

    fun clear(){
        paymentAuthorizeStatus = ResponseState.NONE
        paymentAuthorized = null
        paymentAuthorizeError = null
    }

    fun hydratePaymentAuthorizedInfo(paymentAuthorizedInfo: PaymentAuthorizedInfo ){
        this.paymentAuthorized        = paymentAuthorizedInfo.paymentAuthorized
        this.paymentAuthorizeStatus   = paymentAuthorizedInfo.paymentAuthorizeStatus
        this.paymentAuthorizeError   = paymentAuthorizedInfo.paymentAuthorizeError
    }
}
