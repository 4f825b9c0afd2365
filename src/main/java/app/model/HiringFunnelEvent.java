/*
 * Maps each step of the hiring funnel, from choosing a category to paying for a service, to a
 * lowercase snake_case event name.
 */
package app.model;

public enum HiringFunnelEvent {

    HiringFunnelSelectCategory("hiring_funnel_select_category"),
    HiringFunnelSelectProfessional("hiring_funnel_select_professional"),
    HiringFunnelCheckAvailability("hiring_funnel_check_availability"),
    HiringFunnelServiceFrequency("hiring_funnel_service_frequency"),
    HiringFunnelDatesSelected("hiring_funnel_dates_selected"),
    HiringFunnelRememberStep("hiring_funnel_remember_step"),
    HiringFunnelPaymentMethodAdded("hiring_funnel_payment_method_added"),
    HiringFunnelServicePaid("hiring_funnel_service_paid");

    /**
     * The event names are kept apart from the constant names, so renaming a constant leaves the
     * string that getValue returns unchanged.
     */
    private final String value;

    HiringFunnelEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
