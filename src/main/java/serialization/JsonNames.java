package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Provides alternative key names for a Kotlin field during JSON serialization.
 */
@Retention(value=RetentionPolicy.RUNTIME)
public @interface JsonNames {
    /**
     * Retained at runtime, so the alternative names are readable through reflection.
     */
    public String[] names();
}
