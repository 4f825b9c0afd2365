/*
 * Groups a category, a request and a service into one data model; category starts as a new
 * Category, while request and service stay null until assigned.
 */
package app.booking.mapping;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.category.Category;
import es.zalvivo.webel.models.internal.request.Request;
import es.zalvivo.webel.models.internal.service.Service;

public final class BookingModel extends BaseDataModel {
    public Category category = new Category();
    public Request request;
    public Service service;
}
