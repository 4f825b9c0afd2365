package app.model;

/**
 * Days of the week numbered Monday first: Monday is 0 and Sunday is 6.
 */
public enum Weekday {
    Monday(0),
    Tuesday(1),
    Wednesday(2),
    Thursday(3),
    Friday(4),
    Saturday(5),
    Sunday(6);

    private final int value;
    Weekday(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
