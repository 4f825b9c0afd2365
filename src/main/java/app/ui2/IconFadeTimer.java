/*
 * Counts down from a given number of milliseconds and switches refund-detail icons in the holder's
 * binding to the enabled drawable. In primary mode, the send-refund icon switches about halfway
 * through and the estimated-arrival icon switches at the end. Otherwise only the send-refund icon
 * switches, at the end.
 */
package app.ui2;

import android.os.CountDownTimer;

import es.zalvivo.webel.R;

public final class IconFadeTimer extends CountDownTimer {
    public boolean iconFaded;
    public final boolean primaryIcon;
    public final RefundDetailsView holder;
    public final long time;

    /**
     * Ticks every 100 ms; j is also kept as time so onTick can find the halfway point.
     */
    public IconFadeTimer(long j, boolean z, RefundDetailsView refundDetailsView) {
        super(j, 100L);
        this.time = j;
        this.primaryIcon = z;
        this.holder = refundDetailsView;
    }

    @Override
    public final void onFinish() {
        if (this.primaryIcon) {
            this.holder.getBinding().getIvEstimatedArrival().setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.holder.getContext(), R.drawable.ic_refund_details_enable));
        } else {
            this.holder.getBinding().getIvSendRefund().setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.holder.getContext(), R.drawable.ic_refund_details_enable));
        }
    }

    /**
     * With time 2000 the threshold is 1150, so the first tick with 1150 ms or less remaining
     * switches the icon.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        // Switch the second icon once, after about half of the time has passed.
        if (this.iconFaded || millisUntilFinished > (this.time / 2) + 150 || !this.primaryIcon) {
            return;
        }
        this.holder.getBinding().getIvSendRefund().setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.holder.getContext(), R.drawable.ic_refund_details_enable));
        // Setting the flag stops later ticks from loading the drawable again.
        this.iconFaded = true;
    }
}
