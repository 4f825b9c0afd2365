/*
 * Maps each support topic to a string tag, which is the constant's own name wrapped in square
 * brackets and is read through getValue. Because the constant names are written in mixed case,
 * name() gives the same text as the tag without its brackets; for example, Other yields "[Other]"
 * from getValue and "Other" from name(). A new topic should follow the same pattern so that the
 * tag and the name stay aligned.
 */
package app.model;

public enum SupportTopic implements java.io.Serializable {
    /**
     * Declared first, so it has ordinal 0 and is the element that values()[0] returns.
     */
    Other("[Other]"),
    ProfessionalViewerFAQ("[ProfessionalViewerFAQ]"),
    ProfileVerification("[ProfileVerification]"),
    CityMissing("[CityMissing]"),
    ZoneMissing("[ZoneMissing]"),
    CreateCategory("[CreateCategory]"),
    Suggestion("[Suggestion]"),
    ListingDisabledReview("[ListingDisabledReview]"),
    ProfessionalRequest("[ProfessionalRequest]"),
    ProfessionalDetails("[ProfessionalDetails]"),
    UploadImageLimit("[UploadImageLimit]"),
    UserNotAllowedToSeeService("[UserNotAllowedToSeeService]"),
    ChatBlocked("[ChatBlocked]"),
    ContentBlocked("[ContentBlocked]"),
    RecurrentPaymentFailed("[RecurrentPaymentFailed]"),
    PaymentError("[PaymentError]"),
    PhoneVerificationProblems("[PhoneVerificationProblems]"),
    ImageVerificationTooSmall("[ImageVerificationTooSmall]"),
    CannotAccessSelectedChat("[CannotAccessSelectedChat]"),
    HelpFindingProfessional("[HelpFindingProfessional]"),
    BalanceTransferProblem("[BalanceTransferProblem]"),
    NotHaveBankAccount("[NotHaveBankAccount]"),
    ErrorLoginGoogle("[ErrorLoginGoogle]"),
    EmailInAnotherAccount("[EmailInAnotherAccount]"),
    PhoneInAnotherAccount("[PhoneInAnotherAccount]"),
    ImproveMyProfile("[ImproveMyProfile]"),
    AccountRemove("[AccountRemove]"),
    ErrorReferralCode("[ErrorReferralCode]"),
    CannotTransferBalance("[CannotTransferBalance]"),
    ClaimTimeIsOver("[ClaimTimeIsOver]"),
    RequestWorkGroup("[RequestWorkGroup]"),
    RequestBusinessProfile("[RequestBusinessProfile]"),
    ProvideServicesAnotherCity("[ProvideServicesAnotherCity]"),
    RefundProblem("[RefundProblem]"),
    ErrorAccessingBooking("[ErrorAccessingBooking]"),
    BalanceRefundFailure("[BalanceRefundFailure]"),
    GooglePayPaymentError("[GooglePayPaymentError]"),
    /**
     * The last constant ends with a semicolon so that the field and constructor can follow; a new
     * topic goes before it, ending with a comma.
     */
    DisabledPaymentMethods("[DisabledPaymentMethods]");

     /**
      * Holds the bracketed tag; because it is final, it is set once, in the constructor.
      */
     private final String value;
    /**
     * Runs once for each constant when the class loads and stores the literal given in that
     * constant's declaration.
     */
    SupportTopic(final String newValue) { value = newValue; }
    /**
     * Returns the bracketed form; callers that need the bare name can use name() instead.
     */
    public String getValue() { return value; }
}
