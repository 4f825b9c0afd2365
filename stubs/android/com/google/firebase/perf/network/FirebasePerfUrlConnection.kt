// Stand-in for Firebase Performance's connection wrapper (firebase-perf), which the registry
// doesn't serve: the connection comes back as it is, unmeasured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {

    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
