/*
 * Marks the fragment's state as submitted only if the result has non-null data, otherwise it does
 * nothing.
 */
package app.booking4

import app.badges.ApiResult

class ApplyFlagResultCoroutine(
    private val result: ApiResult,
    private val fragment: DetailsProfessionalController
) {
    fun run() {
        result.data?.let {
            fragment.state.submitted = true
        }
    }
}
