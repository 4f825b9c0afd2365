/*
 * Names the three kinds of dispute: cancellation, rejection and claim.
 */
package app.model;

import java.io.Serializable;

public enum DisputeType implements Serializable {
    CANCELLATION,
    REJECTION,
    CLAIM
}
