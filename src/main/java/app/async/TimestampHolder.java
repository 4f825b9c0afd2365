/*
 * Holds one long value, set once by the constructor and never changed.
 */
package app.async;

public final class TimestampHolder {
   public final long timeMillis;

   public TimestampHolder(long timeMillis) {
      this.timeMillis = timeMillis;
   }
}
