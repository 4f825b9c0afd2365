/*
 * Singleton callback that accepts a Boolean and does nothing with it.
 */
package balance

object BooleanIgnoringLambda:

    (Boolean) -> Unit
{
    override fun invoke(p1: Boolean) = Unit
}
