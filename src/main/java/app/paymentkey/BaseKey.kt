package app.paymentkey

/** A key that identifies an entry by value: subclasses define equals and hashCode over their fields. */
abstract class BaseKey
