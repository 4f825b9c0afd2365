/*
 * Maps each cancellation constant to an int code that differs from its ordinal: codes are sparse,
 * grouped by hundreds, and one is negative.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CancellationReason2 implements Serializable {
    CHANGE_SERVICE_DATE_HOUR(-100),
    VALIDATION_3DS_NOT_APPROVE(2),
    CLIENT_LEAD_CANCEL(3),
    REQUEST_MODIFIED(4),
    PROFESSIONAL_ASKING_TO_CANCEL(100),
    PROFESSIONAL_WITHOUT_AVAILABILITY(101),
    PROFESSIONAL_DOES_NOT_ANSWER(102),
    AGREE_DIFFERENT_CONDITIONS(103),
    DO_NOT_WANT_SERVICE(104),
    DO_NOT_NEED_SERVICE(200),
    CHANGE_DAY_WANTED(201),
    CHANGE_PROFESSIONAL_WANTED(202),
    MEDICAL_ABSENT(203),
    CAN_NOT_MAKE_SERVICE(300),
    CLIENT_ASKING_TO_CANCEL(301),
    CLIENT_NOT_COMFORTABLE(302),
    SERVICE_ACCEPT_ERROR(303),
    MUTUAL_AGREEMENT(400),
    OTHER(900);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Read this, not ordinal(), for the code. CHANGE_SERVICE_DATE_HOUR has ordinal 0 but value
     * -100, and OTHER has ordinal 18 but value 900.
     */
    public final int value;

    CancellationReason2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
