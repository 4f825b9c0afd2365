// Stand-in for the Mangopay card-registration SDK's registration (com.mangopay.android.sdk), which
// can't be had here.
package com.mangopay.android.sdk.model

class CardRegistration(val status: String?, val resultCode: String?, val cardId: String?)
