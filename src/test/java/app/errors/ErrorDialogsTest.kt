package app.errors

import app.model.ApiErrorCode
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.support.aboutWebel.AboutWebelActivity
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.models.internal.RequestApiResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The error sheet: each code gets its own texts, and one code's sheet is never stacked twice. */
@RunWith(RobolectricTestRunner::class)
class ErrorDialogsTest {

    private fun failure(code: ApiErrorCode) = RequestApiResult().apply { errorInfo.internalCode = code }

    @Test
    fun aChatErrorShowsItsOwnTitleOnce() {
        val screen = AppRun.open(AboutWebelActivity::class.java)
        ErrorDialogs.showErrorDialog(screen, requestApiResult = failure(ApiErrorCode.CannotAccessSelectedChat))
        AppRun.runDue()
        assertTrue(latestDialogTexts().contains(screen.getString(R.string.cannot_access_selected_chat_title)))

        // The same code again while its sheet shows: nothing more.
        ErrorDialogs.showErrorDialog(screen, requestApiResult = failure(ApiErrorCode.CannotAccessSelectedChat))
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        // Another code does get its sheet.
        ErrorDialogs.showErrorDialog(screen, requestApiResult = failure(ApiErrorCode.ChatDisabled))
        AppRun.runDue()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        assertTrue(latestDialogTexts().contains(screen.getString(R.string.error_opening_content_title)))
    }

    @Test
    fun aClosedSheetNoLongerBlocksItsCode() {
        val screen = AppRun.open(AboutWebelActivity::class.java)
        ErrorDialogs.showErrorDialog(screen, requestApiResult = failure(ApiErrorCode.ChatDisabled))
        AppRun.runDue()
        ShadowDialog.getLatestDialog().dismiss()
        AppRun.runDue()
        ErrorDialogs.showErrorDialog(screen, requestApiResult = failure(ApiErrorCode.ChatDisabled))
        AppRun.runDue()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
