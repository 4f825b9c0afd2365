package balance;

import es.zalvivo.webel.models.BankAccount;
import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.payments.MyBalance;

/**
 * Model of the professional balance screen: the balance shown in the header, the bank account
 * loaded for a withdrawal (null until loaded) and the cursor of the next transactions page (null
 * asks for the first page).
 */
public final class BalanceModel extends BaseDataModel {
    public MyBalance myBalance = new MyBalance();
    public BankAccount bankAccount;
    public String nextCursor;
}
