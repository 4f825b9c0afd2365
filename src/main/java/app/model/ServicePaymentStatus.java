/*
 * Names a service's payment outcome. Claims and cancellations each have refunded, not-refunded and
 * pending variants, and two states cover requests.
 */
package app.model;

import java.io.Serializable;

public enum ServicePaymentStatus implements Serializable {
    SERVICE_PAID,
    SERVICE_PROVIDED,
    SERVICE_CLAIMED_REFUNDED,
    SERVICE_CLAIMED_NOT_REFUNDED,
    SERVICE_CLAIMED_PENDING,
    SERVICE_CANCELLED_REFUNDED,
    SERVICE_CANCELLED_NOT_REFUNDED,
    SERVICE_CANCELLED_PENDING,
    REQUEST_PENDING,
    REQUEST_NOT_ACCEPTED
}
