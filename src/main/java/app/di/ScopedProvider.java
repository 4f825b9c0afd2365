package app.di;

import javax.inject.Provider;

/**
 * Caches the first result of the delegate so every later call returns that same instance; value
 * must start as UNINITIALIZED and delegate must be set before the first get().
 */
public final class ScopedProvider implements Provider {
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider delegate;
  public volatile Object value;

  @Override public final Object get() {
    // Reads the volatile field once so the fast path costs a single read once a value is stored.
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Checks again under the lock: another thread may have stored a value while this one
        // waited.
        result = value;
        if (result == UNINITIALIZED) {
          result = delegate.get();

          // delegate.get() can call back into this provider on the same thread, since the lock is
          // reentrant, and store a value before this frame resumes.
          Object currentValue = value;
          if (currentValue != UNINITIALIZED && currentValue != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                + "different results: " + currentValue + " & " + result + ". This is likely due "
                + "to a circular dependency.");
          }

          // Written before delegate is cleared, so any thread that sees a non-sentinel value never
          // touches delegate again.
          value = result;

          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }
    return result;
  }
}
