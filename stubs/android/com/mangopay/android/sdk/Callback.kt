// Stand-in for the Mangopay card-registration SDK (com.mangopay.android.sdk), which the registry
// doesn't serve: the callback the app hands it.
package com.mangopay.android.sdk

import com.mangopay.android.sdk.model.exception.MangoException

interface Callback<T> {
    fun success(result: T)

    fun failure(error: MangoException)
}
