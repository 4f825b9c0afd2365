/*
 * Gives every analytics event constant a fixed string, read through getType. The strings are kept
 * apart from the constant names, so renaming a constant does not change its string. Many strings
 * drop the APP_ prefix and use camel case, and some differ more, for example APP_LOGIN is
 * "LoginEvent" and APP_ERROR_API_CALL is "ErrorApiEvent".
 */
package app.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsEvent {
  APP_ERROR_TEST_LOGS("AppErrorTestLogs"),
  APP_LOGIN_HOME_CLICK("HomeLoginClick"),
  APP_LOGIN_BOOKING_CLICK("BookingLoginClick"),
  APP_REGISTER_HOME_CLICK("HomeRegisterClick"),
  APP_REGISTER_BOOKING_CLICK("BookingRegisterClick"),
  APP_SEARCH_CATEGORY_CLICK("SearchCategoryClick"),
  APP_HOME_CATEGORY_CLICK("HomeCategoryClick"),
  APP_SEARCH_PROFESSIONAL_CLICK("SearchProfessionalClick"),
  APP_HOURLY_BOOK_CLICK("HourlyBookClick"),
  APP_TABLE_BOOK_CLICK("TableBookClick"),
  APP_FREQUENCY_CLICK("FrequencyClick"),
  APP_RECURRENT_HOUR_CLICK("RecurrentHourClick"),
  APP_RECURRENT_DATE_CLICK("RecurrentDateClick"),
  APP_ADD_PAYMENT_METHOD_CLICK("PaymentMethodClick"),
  APP_BOOKING_REQUEST_EVENT("BookingRequestEvent"),
  APP_LISTING_VISIBILITY_CLICK("ListingVisibilityClick"),
  APP_LOGIN("LoginEvent"),
  APP_REGISTER("RegisterEvent"),
  APP_ERROR_API_CALL("ErrorApiEvent"),
  SERVICE_PROFESSIONAL_PHONE_CLICK("ServiceProfessionalPhoneClick"),
  SEARCH_PROFESSIONAL_WEBEL_HELP("SearchProfessionalWebelHelp"),
  REGISTER_SELECTOR_CLIENT("RegisterSelectorClient"),
  REGISTER_SELECTOR_PROFESSIONAL("RegisterSelectorProfessional"),
  REGISTER_PROFESSIONAL_START("RegisterProfessionalStart"),
  REGISTER_PROFESSIONAL_FINISH("RegisterProfessionalFinish"),
  PROFILE_CHANGE_PROFESSIONAL_VERSION_NO_PROFILE(
          "ProfileChangeProfessionalVersionNoProfile"
  ),
  PROFILE_CHANGE_PROFESSIONAL_VERSION("ProfileChangeProfessionalVersion"),
  PROFILE_CHANGE_CLIENT_VERSION("ProfileChangeClientVersion"),
  LISTING_CREATION_START("ListingCreationStart"),
  LISTING_CREATION_FINISH("ListingCreationFinish"),
  SHARE_LISTING_CLIENT_LISTING("ShareListingClientListing"),
  SHARE_LISTING_CLIENT_SERVICE_VIEW("ShareListingClientServiceView"),
  SHARE_APP_CLIENT_PROFILE_LIST("ShareAppClientProfileList"),
  SHARE_LISTING_PROFESSIONAL_PROFILE_HEADER(
          "ShareListingProfessionalProfileHeader"
  ),
  SHARE_LISTING_PROFESSIONAL_LISTING("ShareListingProfessionalListing"),
  SHARE_LISTING_PROFESSIONAL_LEVELS_REPETITION(
          "ShareListingProfessionalLevelsRepetition"
  ),
  SHARE_APP_PROFESSIONAL_PROFILE_LIST("ShareAppProfessionalProfileList"),
  PROFESSIONAL_GUIDE_HOW_PERFORM_GOOD_SERVICE_CLICK(
          "ProfessionalGuideHowPerformGoodServiceClick"
  ),
  PROFESSIONAL_GUIDE_1_CLICK("ProfessionalGuide1Click"),
  PROFESSIONAL_GUIDE_2_CLICK("ProfessionalGuide2Click"),
  PROFESSIONAL_GUIDE_3_CLICK("ProfessionalGuide3Click"),
  PROFESSIONAL_GUIDE_1_COMPLETE("ProfessionalGuide1Complete"),
  PROFESSIONAL_GUIDE_2_COMPLETE("ProfessionalGuide2Complete"),
  PROFESSIONAL_GUIDE_3_COMPLETE("ProfessionalGuide3Complete"),
  /**
   * The string here does not follow the constant's name, so code that looks this event up by
   * string must use the literal below rather than one built from the name.
   */
  HIRING_HOUR_SELECTOR_BUDGET_ONLY_CLICK(
          "HiringRennoRioBudgetOnlyClick"
  ),
  LISTING_FILTER_LESS_HIRING_LIMIT_CLICK(
          "ListingFilterLessHiringLimitClick"
  ),
  EMPTY_LISTING_HOME_ERROR("EmptyListingHomeError");

  /**
   * Set once by the constructor and never changed, so each constant's string is constant for the
   * life of the process.
   */
  private final String type;

  AnalyticsEvent(String type) {
    this.type = type;
  }

  /**
   * Returns the string given to this constant in its declaration, never null, because every
   * constant above passes a literal.
   */
  public final String getType() {
    return type;
  }

  /**
   * Read-only list of all constants in declaration order, built once from values() when the enum
   * class initializes; reordering the declarations changes both this list and every ordinal.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
          values()
  );
}
