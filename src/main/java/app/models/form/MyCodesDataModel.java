/*
 * Mutable model of three strings and two flags, all public. The strings start null and the flags
 * start false until callers set them.
 */
package app.models.form;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class MyCodesDataModel extends BaseDataModel {
   public String text;
   public boolean enabled;
   public String nextPageToken;
   public boolean moreDiscountsVisible;
   public boolean allCodesLoaded;
}
