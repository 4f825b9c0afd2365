// Stand-in for the Adjust attribution SDK's event (com.adjust.sdk), which can't be had here: it
// holds its token and partner parameters, which the app logs before handing it to
// Adjust.trackEvent; callback parameters have no server to go to.
package com.adjust.sdk

class AdjustEvent(val eventToken: String) {

    val partnerParameters: MutableMap<String, String> = LinkedHashMap()

    fun addPartnerParameter(key: String, value: String) {
        partnerParameters[key] = value
    }

    fun addCallbackParameter(key: String, value: String) {}
}
