/*
 * Builds two static lookup tables that turn an enum constant's ordinal into a small fixed case
 * number: discountTypeOrdinals for DiscountType and errorCodeOrdinals for ApiErrorCode. A caller
 * reads table[constant.ordinal()] and branches on the resulting int, so the number a constant gets
 * depends on the order of the blocks here, not on its ordinal. Both tables are filled once, by the
 * static initializers running top to bottom when the class is first initialized. Each assignment
 * sits in its own try, so a constant absent from the loaded enum skips only its own slot.
 */
package app.errors;

import app.model.ApiErrorCode;
import app.model.DiscountType;

/**
 * Declared abstract and given only static members, so it cannot be instantiated directly; all of
 * its state is the two arrays, which every reader shares once class initialization has finished.
 */
public abstract class ErrorCodeSwitchMap {

    /**
     * Indexed by DiscountType ordinal; it holds 1 for CART, 2 for VOUCHER, and 0 for any other
     * constant or any constant whose assignment failed.
     */
    public static final int[] discountTypeOrdinals;
    
    static {
        // Sized from values().length at run time, so every ordinal of the loaded enum is a valid
        // index even if the enum gains or loses constants; slots start at 0, which matches no case
        // number, so unmapped constants fall to a caller's default branch.
        discountTypeOrdinals = new int[DiscountType.values().length];
        // The JVM throws NoSuchFieldError when a referenced static field, here an enum constant,
        // does not exist in the class actually loaded; catching it per entry leaves just that slot
        // at 0 and lets the remaining assignments run.
        try {
            // Example: if CART is declared first, its ordinal is 0 and discountTypeOrdinals[0]
            // becomes 1; if it were declared third, index 2 would get the 1 instead, so a branch
            // on case 1 still means CART.
            discountTypeOrdinals[DiscountType.CART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        // Numbers only need to be distinct within one table, which is why the error-code table
        // below starts again from 1.
        try {
            discountTypeOrdinals[DiscountType.VOUCHER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

    /**
     * Indexed by ApiErrorCode ordinal and holding 1 to 78 in the order the blocks below appear;
     * constants not listed, or missing at run time, read 0.
     */
    public static final int[] errorCodeOrdinals;

    static {
        // Same sizing rule as the discount table; the two arrays are independent and may have
        // different lengths.
        errorCodeOrdinals = new int[ApiErrorCode.values().length];
        try {
            // Numbers rise by exactly one per block with none repeated; a duplicate would make two
            // error codes indistinguishable to anything branching on this table.
            errorCodeOrdinals[ApiErrorCode.ErrorGoogleSignIn.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.DatabaseNotAvailable.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.MissingValues.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.MangoPayTimeOutForced.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ThreeDsError.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.BankConnectionError.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.TransactionCancelledByYou.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.PaymentNotBeenMadeInTime.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.RequiredInformationNotCompletedCorrectly.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.LackOfFoundsMaximumCardLimitReached.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            // Kept apart from LackOfFoundsMaximumCardLimitReached just above: each constant has
            // its own slot and its own number, however similar the names.
            errorCodeOrdinals[ApiErrorCode.MaximumCardLimitReached.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.CreditCardDisabled.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.PaymentRejected.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.PayoutRestricted.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.MaximumNumberAttemptsExceeded.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.TransactionPendingAcceptance.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.PaymentCouldNotBeValidated.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.PaymentValidationNotBeenCompletedCorrectly.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.IncorrectCardholder.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.InvalidCardNumber.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.InvalidCardExpirationDate.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.InvalidCardCVV.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.CreditCardExpired.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.CardNotAccepted.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ErrorProcessingPaymentYouHaveNotBeenCharged.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.InvalidPhoneNumberFormat.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.PhoneNumberAlreadyRegistered.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ProfessionalScheduleBusy.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.TryingHireLessThanMinMarginRequirement.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.TryingHireYourself.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.VoucherAlreadyRedeemedInAnotherTicket.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ContentChatNotAllowed.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ContentUserDescriptionNotAllowed.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ContentLeadsDescriptionNotAllowed.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }

        try {
            // Constants are referenced exactly as declared in ApiErrorCode, so a reference to a
            // name the enum lacks fails to compile; a constant removed after compilation shows up
            // here only as NoSuchFieldError at run time, leaving its slot at 0.
            errorCodeOrdinals[ApiErrorCode.ContentBudgetDescriptionNotAllowed.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ContentUserDescriptionVoucherNotAllowed.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.KYCImageTooSmall.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.KYCNotAvailable.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.KYCBlockedByProvider.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }

        try {
            // Block order, not declaration order, sets the number: NoAuth gets 40 wherever it is
            // declared in ApiErrorCode.
            errorCodeOrdinals[ApiErrorCode.NoAuth.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.EndpointDisabled.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.EmailInvalidMPLimited.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.CannotShareUserListing.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.CannotGenerateReferralCode.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.CategoryNotAvailable.ordinal()] = 45;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.InvalidMailUsed.ordinal()] = 46;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.InvalidNameUsed.ordinal()] = 47;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.BookingProfessionalCategoryNotAvailable.ordinal()] = 48;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ChatDisabled.ordinal()] = 49;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ChatNotAllowedProfessionalBanned.ordinal()] = 50;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.BankAccountNotCompatible.ordinal()] = 51;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ProfessionalDetailsNotAvailable.ordinal()] = 52;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.UserNotAllowedToSeeService.ordinal()] = 53;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.RequestCancellationBeingPrecessed.ordinal()] = 54;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ServiceCancellationBeingPrecessed.ordinal()] = 55;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.RatingTimeIsOver.ordinal()] = 56;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ClaimTimeIsOver.ordinal()] = 57;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ProfessionalLevelsNotAvailable.ordinal()] = 58;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.UserNotAllowedToSeeRequestApplicants.ordinal()] = 59;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.BalanceNotAvailable.ordinal()] = 60;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.UserNotAllowedToSeeServiceRate.ordinal()] = 61;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.UserNotAllowedToSeeTheRequest.ordinal()] = 62;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ProfessionalRegisterFailedAlreadyRegistered.ordinal()] = 63;
        } catch (NoSuchFieldError e) {
        }

        try {
            // UserNotAllowedToSeeRequest and UserNotAllowedToSeeTheRequest (number 62) are
            // separate constants with separate numbers, so a branch handling one does not cover
            // the other.
            errorCodeOrdinals[ApiErrorCode.UserNotAllowedToSeeRequest.ordinal()] = 64;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.CannotAccessSelectedChat.ordinal()] = 65;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.TryingOpenChatWithYourself.ordinal()] = 66;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.LeadCannotAppliedProfessionalWithoutRequirements.ordinal()] = 67;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.InvalidVoucherCode.ordinal()] = 68;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.VoucherCodeAlreadyApplied.ordinal()] = 69;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.VoucherCodeExpired.ordinal()] = 70;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.VoucherCodeLimitReached.ordinal()] = 71;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.OwnVoucherCode.ordinal()] = 72;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.NewUsersOnlyVoucherCode.ordinal()] = 73;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.ReferralCodeAlreadyUsed.ordinal()] = 74;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.CodeNotAvailable.ordinal()] = 75;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.RestrictedVoucherClients.ordinal()] = 76;
        } catch (NoSuchFieldError e) {
        }

        try {
            errorCodeOrdinals[ApiErrorCode.BalanceWithdrawFailed.ordinal()] = 77;
        } catch (NoSuchFieldError e) {
        }

        try {
            // 78 is the highest number in use; an entry appended after this block would take 79,
            // and any code branching on this table needs a matching case for that number to be
            // handled.
            errorCodeOrdinals[ApiErrorCode.NeedUpdateUps.ordinal()] = 78;
        } catch (NoSuchFieldError e) {
        }
    }
}
