/*
 * Data model with a fixed favourites list, a replaceable recent list and a query string that
 * starts empty.
 */
package app.filters;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

import java.util.ArrayList;

public final class FilterListModel extends BaseDataModel
{

    public final ArrayList favourites = new ArrayList();
    public ArrayList recent = new ArrayList();
    public String query = "";


}
