/*
 * Receives an integer status from the satellite service over binder, maps it to a satellite error
 * code, logs it under the pointing-info label and answers the stored Message with that error.
 */
package com.android.internal.telephony.satellite;

import android.os.Binder;
import android.os.Message;

import com.android.internal.telephony.IIntegerConsumer;
import com.android.internal.util.FunctionalUtils;

public class SatelliteModemInterface$11 extends IIntegerConsumer.Stub {
    Message message;
    SatelliteModemInterface modemInterface;

    SatelliteModemInterface$11(SatelliteModemInterface smi, Message message) {
        this.modemInterface = smi;
        this.message = message;
    }

    @Override // com.android.internal.telephony.IIntegerConsumer
    public void accept(int result) {
        // The mapped code is the only outcome passed back; no payload comes with it, so the result
        // object sent below is null.
        final int error = SatelliteServiceUtils.fromSatelliteError(result);
        SatelliteModemInterface.logd("startSendingSatellitePointingInfo: " + error);
        Binder.withCleanCallingIdentity(new FunctionalUtils.ThrowingRunnable() {
            public final void runOrThrow() {
                SatelliteModemInterface.sendMessageWithResult(message, null, error);
            }
        });
    }
}
