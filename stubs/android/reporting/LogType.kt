// Stand-in for the Facebook SDK's crash report kinds, which can't be had here (no Facebook app
// behind this build): only the kind of the SDK's crash guard is named.
package reporting

enum class LogType {
    CrashShield,
}
