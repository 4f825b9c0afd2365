package app.dispatch;

import android.content.Context;

import es.zalvivo.webel.models.internal.notification.Notification;

/**
 * The app's branch of app.data.TaggedHolder (left out: its other kinds are library internals).
 * Kind 26 carries a token-check notification: primary is the context it arrived in, secondary the
 * notification.
 */
public class TaggedHolder {
    public final int kind;
    public Context primary;
    public Notification secondary;

    public TaggedHolder(Context e, Notification f) {
        this.kind = 26;
        this.primary = e;
        this.secondary = f;
    }
}
