/*
 * An empty BaseDataModel subclass with no members of its own.
 */
package faqssync

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class FaqsSynchronizeEventsModel : BaseDataModel()
