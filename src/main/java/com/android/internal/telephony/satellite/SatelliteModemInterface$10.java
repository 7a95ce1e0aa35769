/*
 * Receives satellite capabilities from the satellite service over binder, converts them from the
 * stub type to the public SatelliteCapabilities type, logs them and answers the stored Message
 * with them and SATELLITE_ERROR_NONE.
 */
package com.android.internal.telephony.satellite;

import android.os.Binder;
import android.os.Message;
import android.telephony.satellite.SatelliteManager;
import android.telephony.satellite.stub.ISatelliteCapabilitiesConsumer;
import android.telephony.satellite.stub.SatelliteCapabilities;

import com.android.internal.util.FunctionalUtils;

public class SatelliteModemInterface$10 extends ISatelliteCapabilitiesConsumer.Stub {
    /**
     * Reply target given at construction; each accept call posts its result to it.
     */
    Message message;
    SatelliteModemInterface modemInterface;

    SatelliteModemInterface$10(SatelliteModemInterface smi, Message message) {
        this.modemInterface = smi;
        this.message = message;
    }

    @Override // android.telephony.satellite.stub.ISatelliteCapabilitiesConsumer
    public void accept(SatelliteCapabilities result) {
        final android.telephony.satellite.SatelliteCapabilities capabilities =
                SatelliteServiceUtils.fromSatelliteCapabilities(result);
        SatelliteModemInterface.logd("requestSatelliteCapabilities: " + capabilities);
        // Clears the binder caller's identity while replying, so the reply is sent as this process
        // rather than as the remote service.
        Binder.withCleanCallingIdentity(new FunctionalUtils.ThrowingRunnable() {
            public final void runOrThrow() {
                SatelliteModemInterface.sendMessageWithResult(message, capabilities, SatelliteManager.SATELLITE_ERROR_NONE);
            }
        });
    }
}
