// Stand-in for the Mangopay card-registration SDK's error (com.mangopay.android.sdk), which can't be
// had here.
package com.mangopay.android.sdk.model.exception

class MangoException(val id: String?, message: String?) : Exception(message)
