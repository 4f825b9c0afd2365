/*
 * Holds one shared log tag built by LogTagFactory with a prefix.
 */
package solmetor

import logging.LogTagFactory

object SolmeTorTags {
    val TAG: String = LogTagFactory.tagWithPrefix("SolmeTorTracker")
}
