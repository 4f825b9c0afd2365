/*
 * Declares an abstract subclass of views.ViewFinder with no members of its own.
 */
package app.coroutines2;

public abstract class ObservableBase extends views.ViewFinder {
}
