/*
 * Runs one step of a panel animation and reports how much of the requested distance was left over.
 * Each function gives an AnimatedValue and a callback to AnimationRunner, and shares a FloatRef
 * with that callback. When the suspend call returns, the FloatRef's value is subtracted from the
 * distance and returned in an AnimationResult. animateDelta returns the same AnimatedValue, while
 * animateFling returns a copy whose velocity has gone through clampStep.
 */
package app.animation

import kotlin.jvm.internal.Ref
import layout.LayoutScope
import motion.AnimatedValue
import motion.AnimatedValueUtils
import motion.AnimationRunner
import motion.AnimationSpec
import motion.ContractPresenter

object AnimationUtils2 {

    const val MAX_DISTANCE = 400f

    suspend fun animateDelta(
        oldPanel: LayoutScope,
        distance: Float,
        animatedValue: AnimatedValue,
        currentPanel: ContractPresenter,
        currentPeltier: ListingLevelModel
    ): AnimationResult {
        // A new FloatRef starts at 0f, so if nothing writes it the delta is the whole distance;
        // with distance 100f and 40f written, the delta is 60f.
        val newDistance = Ref.FloatRef()
        // A zero velocity is treated as a finished animation, so isInProgress is false for the
        // decay run.
        val isDone = animatedValue.velocity.toFloat() == 0f
        AnimationRunner.animateDecay(
            currentValue = animatedValue,
            spec = currentPanel,
            isInProgress = !isDone,
            updateAction = DeltaCallback(
                distance,
                newDistance,
                oldPanel,
                currentPeltier
            )
        )
        val delta = distance - newDistance.element
        return AnimationResult(delta, animatedValue)
    }

    suspend fun animateFling(
        oldPanel: LayoutScope,
        distance: Float,
        flingVelocity: Float,
        animatedValue: AnimatedValue,
        flingSpec: AnimationSpec,
        onSettleInProgress: (Float) -> Unit
    ): AnimationResult {

        val newDistance = Ref.FloatRef()
        // The velocity is read before animateTo runs so that the starting velocity can bound the
        // final one afterwards.
        val prevValue = animatedValue.velocity.toFloat()

        val isInProgress = animatedValue.velocity.toFloat() != 0f

        AnimationRunner.animateTo(
            currentValue = animatedValue,
            targetValue = distance,
            spec = flingSpec,
            isInProgress = isInProgress,
            updateAction = FlingCallback(
                flingVelocity,
                newDistance,
                oldPanel,
                onSettleInProgress
            )
        )

        // Keep the final velocity on the same side as the velocity the animation started with
        val consumedFlingVelocity = clampStep(animatedValue.velocity.toFloat(), prevValue)
        val delta = distance - newDistance.element
        val newAnimatedValue = AnimatedValueUtils.copy(animatedValue, velocity = consumedFlingVelocity)

        return AnimationResult(delta, newAnimatedValue)
    }

    /**
     * The branch depends only on the sign of the second argument; a zero second argument gives 0f
     * whatever the first one is.
     */
    fun clampStep(currentValue: Float, flingVelocity: Float) = when {
        flingVelocity == 0f -> 0f
        flingVelocity > 0 -> kotlin.ranges.a_2.K0(currentValue, flingVelocity)
        else -> kotlin.ranges.a_2.I0(currentValue, flingVelocity)
    }
}
