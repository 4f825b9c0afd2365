// Stand-in for the Intercom support-chat SDK's messenger spaces (io.intercom.android.sdk), which
// can't be had here.
package io.intercom.android.sdk

enum class IntercomSpace { Messages }
