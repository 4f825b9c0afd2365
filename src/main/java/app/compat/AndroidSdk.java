/*
 * Works out the platform SDK level once, when the class loads, and publishes it as sdkInt. It is
 * null when the Build class or field is missing, the value isn't an Integer, or the value isn't
 * positive.
 */
package app.compat;

import java.lang.reflect.Field;

public abstract class AndroidSdk {
   public static final Integer sdkInt;
   static {
      // Read the SDK level reflectively so this also runs outside Android; null when unavailable
      Integer reflected;
      Integer fallback;
      fallback = (Integer) null;
      try {
         Field f = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
         Object v = f.get((Object) null);
         if (v instanceof Integer) {
            reflected = (Integer) v;
         } else {
            reflected = (Integer) null;
         }
      } catch (Throwable e) {
         reflected = fallback;
      }
      Integer result;
      // A zero or negative reading counts as unknown, so sdkInt always ends up either a positive
      // number or null.
      if (reflected != null && reflected.intValue() > 0) {
         result = reflected;
      } else {
         result = fallback;
      }
      sdkInt = result;
   }
}
