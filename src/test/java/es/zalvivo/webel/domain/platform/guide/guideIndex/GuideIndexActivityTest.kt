/*
 * Opens a guide's index through ActivityNavigator for one onboarding topic and compares its list
 * with the steps GuideManager holds for that topic. Tapping the first row must start
 * GuideStepActivity for a result, and opening that intent must show the first step's title. The
 * row helper forces a layout so the list binds its rows.
 */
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

/** A guide's index lists its steps, and a tapped step opens the guide's step screen there. */
@RunWith(RobolectricTestRunner::class)
class GuideIndexActivityTest {

    /** Row [i] of the list as the list lays it out (on a phone-sized frame). */
    private fun RecyclerView.row(i: Int): View {
        // Without an exact measure and layout the RecyclerView binds no rows,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun aTappedStepOpensOnThatStep() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).guideIndexIntent(OnboardingTopic.GET_FIRST_CLIENT)
        val index = AppRun.open(GuideIndexActivity::class.java, shadowOf(host).nextStartedActivity)
        val steps = GuideManager.instance.findGuide(OnboardingTopic.GET_FIRST_CLIENT).steps
        val list = index.findViewById<WebelLoadingRecyclerView<Any>>(R.id.rvIndex)!!
        // The adapter's items must match the guide's steps one for one in count.
        assertEquals(steps.size, list.getAdapter().items.size)

        AppRun.runDue()
        AppRun.click((list.recycler as RecyclerView).row(0))
        // The step screen is started for a result, so its intent comes from
        // nextStartedActivityForResult.
        val started = shadowOf(index).nextStartedActivityForResult.intent
        assertEquals(GuideStepActivity::class.java.name, started.component!!.className)

        val step = AppRun.open(GuideStepActivity::class.java, started)
        // The step screen must open on the tapped step, the first, so its title is steps[0].title.
        assertEquals(steps[0].title, step.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
    }
}
