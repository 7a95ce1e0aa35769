// Stand-in for the phone process's telephony service and the radio behind it, which are not
// rebuilt. It passes the satellite calls on to the phone process's SatelliteController, and
// answers the radio's own calls from their input and the slicing configuration it was given.
package com.android.internal.telephony;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.telephony.IBootstrapAuthenticationCallback;
import android.telephony.TelephonyManager;
import android.telephony.data.NetworkSlicingConfig;
import android.telephony.satellite.ISatelliteDatagramCallback;
import android.telephony.satellite.ISatelliteStateCallback;
import android.telephony.satellite.ISatelliteTransmissionUpdateCallback;
import com.android.internal.telephony.satellite.SatelliteController;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class TelephonyService extends ITelephony.Stub {
  /** The SIM applications that hold the keys that bootstrapping needs: USIM and ISIM. */
  private static final int APPTYPE_USIM = 2;
  private static final int APPTYPE_ISIM = 5;
  /** getSlicingConfig's result codes: success, and the modem's error. */
  private static final int SUCCESS = 0;
  private static final int MODEM_ERROR = 2;

  private final SatelliteController mSatelliteController;
  private final NetworkSlicingConfig mSlicingConfig;
  private int mNextRequestToken;

  /** slicingConfig is the configuration that the radio holds; null where it holds none. */
  public TelephonyService(SatelliteController satelliteController,
      NetworkSlicingConfig slicingConfig) {
    mSatelliteController = satelliteController;
    mSlicingConfig = slicingConfig;
  }

  /** The key is derived from the subscription and the application's URL, as the network would. */
  @Override
  public void bootstrapAuthenticationRequest(int subId, int appType, Uri nafUrl,
      boolean forceBootStrapping,
          IBootstrapAuthenticationCallback callback) throws RemoteException {
    int token = mNextRequestToken++;
    if (appType != APPTYPE_USIM && appType != APPTYPE_ISIM) {
      callback.onAuthenticationFailure(token,
          TelephonyManager.GBA_FAILURE_REASON_FEATURE_NOT_SUPPORTED);
      return;
    }
    try {
      // The key and its B-TID are computed here from subId and the URL alone, and
      // forceBootStrapping is ignored, whereas Android's service gets them from GBA bootstrapping
      // with the network.
      byte[] key = MessageDigest.getInstance("SHA-256")
          .digest((subId + "|" + nafUrl).getBytes(StandardCharsets.UTF_8));
      callback.onKeysAvailable(token, key, "btid-" + HexFormat.of().formatHex(key, 0,
          4) + "@" + nafUrl);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void getSlicingConfig(ResultReceiver callback) {
    if (mSlicingConfig == null) {
      callback.send(MODEM_ERROR, null);
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putParcelable(TelephonyManager.KEY_SLICING_CONFIG_HANDLE, mSlicingConfig);
    callback.send(SUCCESS, bundle);
  }

  @Override
  public void startSatelliteTransmissionUpdates(int subId, IIntegerConsumer resultCallback,
      ISatelliteTransmissionUpdateCallback callback) {
    mSatelliteController.startSatelliteTransmissionUpdates(subId, resultCallback, callback);
  }

  @Override
  public int registerForSatelliteModemStateChanged(int subId, ISatelliteStateCallback callback) {
    return mSatelliteController.registerForSatelliteModemStateChanged(subId, callback);
  }

  @Override
  public int registerForSatelliteDatagram(int subId, ISatelliteDatagramCallback callback) {
    return mSatelliteController.registerForSatelliteDatagram(subId, callback);
  }

  @Override
  public void provisionSatelliteService(int subId, String token, byte[] provisionData,
      IIntegerConsumer callback) {
    mSatelliteController.provisionSatelliteService(subId, token, provisionData, callback);
  }
}
