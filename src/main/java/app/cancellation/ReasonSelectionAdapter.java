package app.cancellation;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons ticked in a reason list, in the order they were ticked. Each carries the id of its
 * reason (the reason's code, which {@link Reason#toString()} gives as text).
 */
public final class ReasonSelectionAdapter {

    private final ArrayList<Reason> selectedItems = new ArrayList<>();

    public List<Reason> getSelectedItems() {
        return selectedItems;
    }

    /** A ticked reason: id is its code, or null when the reason has none. */
    public static final class Reason {
        private final ReasonId id;

        public Reason(ReasonId id) {
            this.id = id;
        }

        public ReasonId getId() {
            return id;
        }
    }

    /** The code of a reason, sent as text. */
    public static final class ReasonId {
        private final Object value;

        public ReasonId(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
