package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class with the JSON property name used to identify polymorphic subclasses.
 */
@Retention(value=RetentionPolicy.RUNTIME)
public @interface JsonDiscriminator {
    /**
     * RUNTIME retention lets code read this property name through reflection.
     */
    public String discriminator();
}
