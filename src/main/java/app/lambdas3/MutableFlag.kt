package app.lambdas3

/**
 * A Boolean flag kept in a singleton, read and switched by the screens that share it.
 */
class MutableFlag {
    var enabled: Boolean = false
}
