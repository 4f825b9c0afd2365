/*
 * Opens the About screen under Robolectric, taps its terms, privacy and FAQs entries in turn, and
 * checks the intent each tap starts. The first two must start a browser view of the matching link
 * string, and the third must start the help sections activity.
 */
package es.zalvivo.webel.domain.support.aboutWebel

import android.content.Intent
import android.view.View
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.support.supportSections.SupportSectionsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** About: the legal documents open in the browser, and the FAQs in the help sections. */
@RunWith(RobolectricTestRunner::class)
class AboutWebelActivityTest {

    /**
     * Clicks the view with this id and takes the next intent the activity started. Each call must
     * directly follow its own click, or it would read an intent left over from an earlier tap.
     */
    private fun AboutWebelActivity.tap(id: Int): Intent {
        AppRun.click(findViewById<View>(id)!!)
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun eachEntryOpensItsPage() {
        val about = AppRun.open(AboutWebelActivity::class.java)
        val terms = about.tap(R.id.clTermsConditions)
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals(about.getString(R.string.terms_conditions_link), terms.dataString)
        assertEquals(about.getString(R.string.privacy_policy_link), about.tap(R.id.clPrivatePolicy).dataString)
        assertEquals(SupportSectionsActivity::class.java.name, about.tap(R.id.clFaqs).component!!.className)
    }
}
