/*
 * Gives four standard Facebook app event constants their fb_mobile_ name strings, read through
 * getValue, with $ENTRIES listing them in declaration order.
 */
package app.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FacebookEvent {
  FbMobileSearch("fb_mobile_search"),
  FbMobileContentView("fb_mobile_content_view"),
  FbMobileAddToCart("fb_mobile_add_to_cart"),
  FbMobilePurchase("fb_mobile_purchase");

  private final String value;

  FacebookEvent(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
          values()
  );
}
