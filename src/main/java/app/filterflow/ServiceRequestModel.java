/*
 * Data model for choosing a service: it starts with a fresh Category, collapsed, and with fixed
 * string resources for its title and message.
 */
package app.filterflow;

import es.zalvivo.webel.R;
import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.category.Category;

public final class ServiceRequestModel extends BaseDataModel {
    public Category category;
    public boolean expanded;
    public int titleRes;
    public int messageRes;

    public ServiceRequestModel() {
        this.category = new Category();
        this.titleRes = R.string.select_services;
        this.messageRes = R.string.what_service_need;
    }
}
