/*
 * Names support topics, with separate client and professional variants for service problems and
 * other problems, and NONE for no topic.
 */
package app.model;

import java.io.Serializable;

public enum SupportTopic2 implements Serializable {
    NONE,
    BOOKING_HELP,
    PROBLEM_WITH_SERVICE_CLIENT,
    PROBLEM_WITH_SERVICE_PROFESSIONAL,
    PAYMENTS_REFUNDS,
    SERVICE_CHARGES,
    MY_LISTINGS,
    PROFILE_VERIFICATION,
    OTHER_PROBLEM_CLIENT,
    OTHER_PROBLEM_PROFESSIONAL,
    CONTACT
}
