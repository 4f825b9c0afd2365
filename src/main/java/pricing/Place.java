package pricing;

/**
 * One end of a TripFare. TripFare only compares, hashes and prints its places, so a place carries
 * no data of its own here.
 */
public final class Place
{
}
