/*
 * Data model holding a count and a timestamp.
 */
package app.addevent;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

import java.util.Date;

public final class AddEventModel extends BaseDataModel {

    public int count;
    public Date timestamp;
}
