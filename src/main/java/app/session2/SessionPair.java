/*
 * Pairs an ActualAmountItemBinding source with a RequestInfo target in final fields, and exposes a
 * shared StringManagerProvider constant built from the arguments 19 and 0.
 */
package app.session2;

import app.util.StringManagerProvider;
import net.ActualAmountItemBinding;
import net.RequestInfo;

public final class SessionPair {
    public final ActualAmountItemBinding source;
    public final RequestInfo target;
    public static final StringManagerProvider VERSION = new StringManagerProvider(19, 0);

    public SessionPair(ActualAmountItemBinding actualAmountItemBinding, RequestInfo requestInfo){
        super();
        this.source = actualAmountItemBinding;
        this.target = requestInfo;
    }
}
