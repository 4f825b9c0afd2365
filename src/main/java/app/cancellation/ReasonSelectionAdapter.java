package app.cancellation;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons ticked in a reason list, in the order of the list. Each carries the id of its
 * reason (the reason itself, which travels to the next screen in the intent's extras, and its code).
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

    /** The reason a row stands for, and its code (value) that the professional's routes compare. */
    public static final class ReasonId implements java.io.Serializable {
        private final Object reason;
        private final Object value;

        public ReasonId(Object reason, Object value) {
            this.reason = reason;
            this.value = value;
        }

        public Object getReason() {
            return reason;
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
