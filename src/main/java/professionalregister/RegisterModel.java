package professionalregister;

import java.util.ArrayList;

import es.zalvivo.webel.models.internal.availability.Schedule;
import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.city.City;

/**
 * What the professional registration flow has gathered so far: the city, the ids of the chosen
 * work areas, the schedules and the profile image. restored is set when the screen was rebuilt from
 * saved state.
 */
public final class RegisterModel extends BaseDataModel {
    public City city;
    public boolean restored;
    public ArrayList<String> selectedWorkAreas = new ArrayList<>();
    public ArrayList<Schedule> selectedSchedules = new ArrayList<>();
    public String profileImage;
}
