// Stand-in for the Intercom support-chat SDK's error (io.intercom.android.sdk), which can't be had
// here: what the stand-in reports when asked to reach the service.
package io.intercom.android.sdk

class IntercomError internal constructor()
