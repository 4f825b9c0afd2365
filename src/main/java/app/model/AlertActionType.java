package app.model;

/**
 * The alert action types AlertActionRouter opens a screen for, under the router's names. An alert
 * carries its action type as a ScreenType (Alert.Action.type, read from the wire value), so each
 * name stands for the ScreenType whose screen its branch opens.
 */
public final class AlertActionType {
    public static final ScreenType ALERT_CALENDAR_PROFESSIONAL = ScreenType.CALENDAR_VIEW;
    public static final ScreenType ALERT_LISTING_PROFESSIONAL = ScreenType.LISTING_VIEWER;
    public static final ScreenType ALERT_LISTING_PERSONAL = ScreenType.LISTING_LIST;
    public static final ScreenType ALERT_MATCHES = ScreenType.REQUEST_VIEWER;
    public static final ScreenType ALERT_LEADS = ScreenType.LEAD_PROFESSIONAL_LIST;
    public static final ScreenType ALERT_CLIENT_SERVICES_DETAIL = ScreenType.SERVICE_VIEWER;
    public static final ScreenType ALERT_CLIENT_SERVICES_LIST = ScreenType.SERVICE_LIST_CLIENT;
    public static final ScreenType ALERT_PROFESSIONAL_SERVICES_DETAIL = ScreenType.RATE_CONTRACT;
    public static final ScreenType ALERT_PROFESSIONAL_SERVICES_LIST = ScreenType.PROFILE_TAB;
    public static final ScreenType ALERT_CHAT_CLIENT = ScreenType.CHAT_VIEWER;
    public static final ScreenType ALERT_BOOKING_LIST = ScreenType.TRANSACTION_VIEWER;
    public static final ScreenType ALERT_PAYMENT_LIST = ScreenType.VOUCHER_LIST;
    public static final ScreenType ALERT_HOME = ScreenType.CLIENT_REFERRAL_VIEWER;
    public static final ScreenType ALERT_PROFESSIONAL_LEVEL_DETAIL = ScreenType.LEVEL_VIEWER;
    public static final ScreenType ALERT_BALANCE = ScreenType.BALANCE_VIEWER;
    public static final ScreenType ALERT_SERVICE_CLIENT = ScreenType.VERIFICATION_VIEW;
    public static final ScreenType ALERT_REFERRAL = ScreenType.REFERRAL_VIEW;
    public static final ScreenType ALERT_PROFILE = ScreenType.PROFILE_VIEWER;

    private AlertActionType() {
    }
}
