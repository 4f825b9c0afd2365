/*
 * Builds four lookup tables that map each constant's ordinal in WorkState, BackoffMode,
 * NetworkRequirement and QuotaPolicy to a fixed case number starting at 1, so switches over these
 * enums can branch on those numbers. The tables are filled once in the static initializer and
 * sized by values().length, so any constant not listed keeps 0. Each assignment catches
 * NoSuchFieldError, so a constant missing from the enum at run time leaves its slot at 0 instead
 * of failing class initialization.
 */
package app.data;

import work.BackoffMode;
import work.NetworkRequirement;
import work.QuotaPolicy;
import work.WorkState;

public abstract class WorkEnumSwitchMaps {
    public static final int[] $SwitchMap$work$WorkState;
    public static final int[] $SwitchMap$work$BackoffMode;
    public static final int[] $SwitchMap$work$NetworkRequirement;
    public static final int[] $SwitchMap$work$QuotaPolicy;

    static {
        // For example, if ENQUEUED has ordinal 0, then iArr[0] becomes 1; the case numbers follow
        // the listing order, not the ordinals.
        int[] iArr = new int[WorkState.values().length];
        try {
            iArr[WorkState.ENQUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[WorkState.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[WorkState.SUCCEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[WorkState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[WorkState.BLOCKED.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[WorkState.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$work$WorkState = iArr;
        int[] iArr2 = new int[BackoffMode.values().length];
        try {
            iArr2[BackoffMode.EXPONENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[BackoffMode.LINEAR.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$work$BackoffMode = iArr2;
        int[] iArr3 = new int[NetworkRequirement.values().length];
        try {
            iArr3[NetworkRequirement.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[NetworkRequirement.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[NetworkRequirement.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[NetworkRequirement.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[NetworkRequirement.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$work$NetworkRequirement = iArr3;
        // Only two policy constants are mapped here; any other constant stays 0.
        int[] iArr4 = new int[QuotaPolicy.values().length];
        try {
            iArr4[QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr4[QuotaPolicy.DROP_WORK_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$work$QuotaPolicy = iArr4;
    }
}
