package pricing;

/**
 * A fare's price, as TripFare holds it: the amount, set once.
 */
public final class Price
{
    public final int amount;

    public Price(int amount)
    {
        this.amount = amount;
    }
}
