package app.filterflow2;

import app.model.DisplayMode;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.category.Category;
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner;
import es.zalvivo.webel.models.internal.filter.GenericFilter;
import es.zalvivo.webel.models.internal.filter.QuestionQuery;
import es.zalvivo.webel.models.internal.form.Form;

import java.util.ArrayList;

/**
 * Data of FilterFlowActivity: the category and display mode it was opened with, the filters it
 * received and edits, and the category's form once loaded (null until then).
 */
public final class ListingLevelModel extends BaseDataModel {
    public Category category = new Category();
    public DisplayMode displayMode = DisplayMode.AVAILABILITY;
    public Form form;
    public ArrayList<QuestionQuery> questionQueries;
    public AvailabilityFilterInner availabilityFilter;
    public GenericFilter genericFilter;
    public boolean isSelectingServices;
    public boolean isUserDateSelection;
}
