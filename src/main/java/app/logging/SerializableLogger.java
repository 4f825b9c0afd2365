/*
 * Abstract AbstractLogger subtype that only fixes its own serialization version id.
 */
package app.logging;

public abstract class SerializableLogger extends AbstractLogger {
    private static final long serialVersionUID = -7041884104854048950L;
}
