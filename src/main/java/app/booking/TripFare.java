/*
 * Value object pairing an origin place and a destination place with a fare. Every field may be
 * null: equals and hashCode go through java.util.Objects, and toString prints only the fare's
 * amount.
 */
package app.booking;

import java.util.Objects;

import pricing.Place;
import pricing.Price;

public final class TripFare
{
    public final Place origin;
    public final Place destination;
    public final Price fare;

    public TripFare(Place origin, Place destination, Price fare)
    {
        this.origin = origin;
        this.destination = destination;
        this.fare = fare;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (!(o instanceof TripFare))
            return false;
        TripFare tripFare = (TripFare) o;
        return java.util.Objects.equals(origin, tripFare.origin)
            && java.util.Objects.equals(destination, tripFare.destination)
            && java.util.Objects.equals(fare, tripFare.fare);
    }

    @Override
    public final int hashCode()
    {
        // XOR of the three field hashes, where a null field adds 0; swapping origin and
        // destination gives the same hash, though equals still tells the two apart.
        return java.util.Objects.hashCode(origin)
            ^ java.util.Objects.hashCode(destination)
            ^ java.util.Objects.hashCode(fare);
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("[ ").append(origin).append(" , ").append(destination).append(" : ");
        // A null fare prints as "null"; otherwise only its integer amount is appended, so a fare
        // with amount 120 ends the text with ": 120 ]".
        builder.append(fare == null ? "null" : (Object) Integer.valueOf(fare.amount));
        builder.append(" ]");
        return builder.toString();
    }
}
