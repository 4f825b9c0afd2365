package app.timer

import android.os.CountDownTimer

/**
 * A countdown's state, kept up to date by ActionCountDownTimer (type 3): the time left, what runs
 * on each tick and at the end, and the timer itself once started.
 */
class CounterHolder(var onFinishListener: (() -> Unit)? = null) {
    var remainingTime = 0L
    var onTickListener: ((Long) -> Unit)? = null
    var timer: CountDownTimer? = null
}
