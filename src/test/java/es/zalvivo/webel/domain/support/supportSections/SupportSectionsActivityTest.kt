package es.zalvivo.webel.domain.support.supportSections

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.domain.service.request.requestOpening.RequestOpeningActivity
import es.zalvivo.webel.domain.support.supportSectionsOptions.SupportSectionsOptionsActivity
import es.zalvivo.webel.domain.support.supportSectionsOptionsDetails.SupportSectionsOptionsDetailsActivity
import es.zalvivo.webel.models.internal.SupportActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help: a client picks a section, then one of its questions, and reads its answer. */
@RunWith(RobolectricTestRunner::class)
class SupportSectionsActivityTest {

    private fun Activity.rows() = findViewById<WebelLoadingRecyclerView<Any>>(R.id.rvActions)!!

    /** Row [i] of the list as the list lays it out (on a phone-sized frame). */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps row [index] of the screen's list and opens the screen that tap starts. */
    private fun <A : Activity> Activity.tap(index: Int, next: Class<A>): A {
        AppRun.runDue()
        AppRun.click((rows().recycler as RecyclerView).row(index))
        val started = shadowOf(this).nextStartedActivity
        assertEquals(next.name, started.component!!.className)
        return AppRun.open(next, started)
    }

    @Test
    fun aSectionLeadsToTheAnswerOfOneOfItsQuestions() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).supportSectionsIntent()
        val sections = AppRun.open(SupportSectionsActivity::class.java, shadowOf(host).nextStartedActivity)
        assertEquals(SupportActions.createClientMenuSupportAction().size, sections.rows().getAdapter().items.size)

        val section = sections.rows().getAdapter().items[1] as SupportActions
        val options = sections.tap(1, SupportSectionsOptionsActivity::class.java)
        assertEquals(section.type, options.model.actions.type)
        // The questions show under the upper bar, with room for their rows
        assertTrue(options.rows().top >= options.findViewById<View>(R.id.upperBar)!!.bottom && options.rows().height > 0)

        val question = options.rows().getAdapter().items.indexOfFirst { (it as SupportActions).type.name != "CONTACT" }
        val chosen = options.rows().getAdapter().items[question] as SupportActions
        val details = options.tap(question, SupportSectionsOptionsDetailsActivity::class.java)
        assertEquals(chosen.title, details.findViewById<TextView>(R.id.txtName)!!.text.toString())
        // The answer shows in the screen's own text (the footer's button holds a txtText too)
        assertTrue(details.findViewById<TextView>(R.id.txtText)!!.let { it.isShown && it.text.isNotBlank() })
    }

    @Test
    fun anAnswerWithAnActionShowsItsButtonAndTheButtonRunsIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).supportSectionsIntent()
        val sections = AppRun.open(SupportSectionsActivity::class.java, shadowOf(host).nextStartedActivity)
        // Other problems -> a zone where Webel is not: its answer ends in "Request new zone"
        val options = sections.tap(3, SupportSectionsOptionsActivity::class.java)
        val details = options.tap(1, SupportSectionsOptionsDetailsActivity::class.java)
        val button = details.findViewById<WebelMainButton>(R.id.wbtnAction)!!
        assertTrue(button.isShown)
        AppRun.click(button)
        assertEquals(RequestOpeningActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
    }
}
