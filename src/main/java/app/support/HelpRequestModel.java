/*
 * Data model holding one help topic, which starts as SupportTopic.Other.
 */
package app.support;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

import app.model.SupportTopic;

public final class HelpRequestModel extends BaseDataModel {
    public SupportTopic helpTopic = SupportTopic.Other;
}
