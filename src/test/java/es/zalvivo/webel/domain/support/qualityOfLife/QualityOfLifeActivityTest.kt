package es.zalvivo.webel.domain.support.qualityOfLife

import es.zalvivo.webel.AppRun
import es.zalvivo.webel.models.internal.QualityOfLife
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** The quality-of-life settings are for accounts whose token grants them; any other user is turned away. */
@RunWith(RobolectricTestRunner::class)
class QualityOfLifeActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun anAccountWithoutTheGrantIsTurnedAway() {
        AppRun.signIn("client@example.com")
        assertTrue(AppRun.open(QualityOfLifeActivity::class.java).isFinishing)
    }

    @Test
    fun theTesterAccountsGrantKeepsTheScreenOpen() {
        AppRun.signIn("tester@example.com")
        assertFalse(AppRun.open(QualityOfLifeActivity::class.java).isFinishing)
    }

    /** "Challenge card" takes a finger's tap (WebelRadioButton is built without the radio style) in place of "Frictionless card", and Save keeps it. */
    @Test
    fun theChallengeCardTappedIsSaved() {
        AppRun.signIn("tester@example.com")
        val screen = AppRun.open(QualityOfLifeActivity::class.java)
        assertFalse(QualityOfLife.isChallengeCard(screen))
        AppRun.touch(screen, screen.binding.wrbChallengeCard)
        assertFalse(screen.binding.wrbFrictionlessCard.isChecked)
        screen.binding.wetUrl.setText(screen.binding.wetUrl.hint)
        AppRun.click(screen.binding.wbtnSave)
        assertTrue(QualityOfLife.isChallengeCard(screen))
    }

    /** An emptied image size field keeps the size saved before, and Save still keeps the rest. */
    @Test
    fun anEmptyImageSizeStillSavesTheOtherSettings() {
        AppRun.signIn("tester@example.com")
        val screen = AppRun.open(QualityOfLifeActivity::class.java)
        AppRun.touch(screen, screen.binding.wrbChallengeCard)
        screen.binding.wetUrl.setText(screen.binding.wetUrl.hint)
        screen.binding.wetMaxCompressedImage.setText("")
        AppRun.click(screen.binding.wbtnSave)
        assertTrue(QualityOfLife.isChallengeCard(screen))
    }
}
