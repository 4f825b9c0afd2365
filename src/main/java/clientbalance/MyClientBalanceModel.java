package clientbalance;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.wallet.Wallet;

/**
 * Model of the client wallet screen: the wallet shown in the header and the page cookie of the
 * transaction list (null asks for the first page).
 */
public final class MyClientBalanceModel extends BaseDataModel {
    public String cookie;
    public Wallet wallet = new Wallet();
}
