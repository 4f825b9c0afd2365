// Stand-in for the Facebook SDK's crash report, which can't be had here: there is no Facebook app
// behind this build to send it to, so send() keeps nothing and sends nothing.
package reporting

class CrashReport(val error: Throwable?, val type: LogType) {
    fun send() {}
}
