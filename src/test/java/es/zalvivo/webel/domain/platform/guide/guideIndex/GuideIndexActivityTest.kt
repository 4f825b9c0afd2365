package es.zalvivo.webel.domain.platform.guide.guideIndex

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.badges.GuideManager
import app.model.ActivityNavigator
import app.model.OnboardingTopic
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A guide's index lists its steps, and a tapped step opens on that step. */
@RunWith(RobolectricTestRunner::class)
class GuideIndexActivityTest {

    /**
     * Row [i] of the list as it shows it; a row the list has not laid out yet (under Robolectric's
     * small screen) is made and bound by the list's own adapter.
     */
    private fun RecyclerView.row(i: Int): View {
        findViewHolderForAdapterPosition(i)?.let { return it.itemView }
        val rows = adapter!!
        return rows.createViewHolder(this, rows.getItemViewType(i)).also { rows.bindViewHolder(it, i) }.itemView
    }

    @Test
    fun aTappedStepOpensOnThatStep() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).guideIndexIntent(OnboardingTopic.GET_FIRST_CLIENT)
        val index = AppRun.open(GuideIndexActivity::class.java, shadowOf(host).nextStartedActivity)
        val steps = GuideManager.instance.findGuide(OnboardingTopic.GET_FIRST_CLIENT).steps
        val list = index.findViewById<WebelLoadingRecyclerView<Any>>(R.id.rvIndex)!!
        assertEquals(steps.size, list.getAdapter().items.size)

        AppRun.runDue()
        AppRun.click((list.recycler as RecyclerView).row(2))
        val started = shadowOf(index).nextStartedActivityForResult.intent
        assertEquals(GuideStepActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra(ExtraKeys.GuideStep.EXTRA_KEY_INDEX, -1))

        val step = AppRun.open(GuideStepActivity::class.java, started)
        assertEquals(steps[2].title, step.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
    }
}
