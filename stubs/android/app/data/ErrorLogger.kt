// Stand-in for the Facebook SDK's crash analysis, which can't be had here: there is no Facebook
// app behind this build, so a crash the SDK's guard catches is analysed nowhere.
package app.data

object ErrorLogger {
    fun logError(e: Throwable?) {}
}
