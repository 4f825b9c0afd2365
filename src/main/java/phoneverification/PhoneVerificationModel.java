/*
 * Holds the cell phone being verified and a verified flag, plus handles for an SMS receiver, its
 * intent filter and a countdown timer. The two save methods copy this phone's ISO code and number
 * into the client or professional phone of the user held by UserSingleton, and mark that phone
 * VERIFIED.
 */
package phoneverification;

import android.content.IntentFilter;
import android.os.CountDownTimer;

import es.zalvivo.webel.core.singletons.UserSingleton;
import es.zalvivo.webel.models.CellPhone;
import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.notifications.receivers.SmsBroadcastReceiver;

public final class PhoneVerificationModel extends BaseDataModel
{

    /**
     * The Android handles are transient, so Java serialization of the model leaves them out.
     */
    public transient IntentFilter intentFilter;
    public transient SmsBroadcastReceiver smsReceiver;
    public transient android.os.CountDownTimer countDownTimer;

    public CellPhone cellPhone = new CellPhone();
    public boolean verified;


    public final void saveClientPhone()
    {
        // This requires the UserSingleton user to have a client with a cell phone; the user is
        // re-read on each line, and the status is set only after the ISO code and number.
        UserSingleton.INSTANCE.getUser().getClient().getCellPhone().setIsoCode(cellPhone.getIsoCode());
        UserSingleton.INSTANCE.getUser().getClient().getCellPhone().setNumber(cellPhone.getNumber());
        UserSingleton.INSTANCE.getUser().getClient().getCellPhone().setStatus(CellPhone.Status.VERIFIED);
    }


    public final void saveProfessionalPhone()
    {
        // The same copy as saveClientPhone, but aimed at the professional's phone, which must
        // exist.
        UserSingleton.INSTANCE.getUser().getProfessional().getCellPhone().setIsoCode(cellPhone.getIsoCode());
        UserSingleton.INSTANCE.getUser().getProfessional().getCellPhone().setNumber(cellPhone.getNumber());
        UserSingleton.INSTANCE.getUser().getProfessional().getCellPhone().setStatus(CellPhone.Status.VERIFIED);
    }
}
