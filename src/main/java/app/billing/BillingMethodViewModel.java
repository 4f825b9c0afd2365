package app.billing;

import es.zalvivo.webel.models.BankAccount;
import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the billing method screen: the bank account shown (null until given) and whether it was
 * saved, which makes the screen return RESULT_OK.
 */
public final class BillingMethodViewModel extends BaseDataModel {
    public BankAccount bankAccount;
    public boolean saved;
}
