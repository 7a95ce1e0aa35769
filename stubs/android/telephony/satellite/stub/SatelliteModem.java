// Stand-in for the vendor's satellite service and its modem, a device that is not rebuilt. It
// keeps the modem's provisioning and state, answers each request from its input, and reports the
// satellite's movements and the datagrams that come down, which its callers make happen.
package android.telephony.satellite.stub;

import android.os.RemoteException;
import android.telephony.satellite.SatelliteManager;
import com.android.internal.telephony.IIntegerConsumer;

public class SatelliteModem extends ISatellite.Stub {
  private final SatelliteCapabilities mCapabilities;
  private ISatelliteListener mListener;
  private boolean mProvisioned;
  private boolean mEnabled;
  private boolean mSendingPointingInfo;

  public SatelliteModem(SatelliteCapabilities capabilities) {
    mCapabilities = capabilities;
  }

  @Override
  public void setSatelliteListener(ISatelliteListener listener) {
    mListener = listener;
  }

  /** The modem turns on only once the service is provisioned. */
  @Override
  public void requestSatelliteEnabled(boolean enableSatellite, boolean enableDemoMode,
      IIntegerConsumer resultCallback) throws RemoteException {
    if (enableSatellite && !mProvisioned) {
      resultCallback.accept(SatelliteManager.SATELLITE_SERVICE_NOT_PROVISIONED);
      return;
    }
    mEnabled = enableSatellite;
    mSendingPointingInfo &= enableSatellite;
    resultCallback.accept(SatelliteManager.SATELLITE_ERROR_NONE);
    mListener.onSatelliteModemStateChanged(enableSatellite
        ? SatelliteManager.SATELLITE_MODEM_STATE_IDLE : SatelliteManager.SATELLITE_MODEM_STATE_OFF);
  }

  @Override
  public void provisionSatelliteService(String token, byte[] provisionData,
      IIntegerConsumer resultCallback) throws RemoteException {
    if (token == null || token.isEmpty()) {
      resultCallback.accept(SatelliteManager.SATELLITE_INVALID_ARGUMENTS);
      return;
    }
    mProvisioned = true;
    resultCallback.accept(SatelliteManager.SATELLITE_ERROR_NONE);
    mListener.onSatelliteProvisionStateChanged(true);
  }

  @Override
  public void requestSatelliteCapabilities(IIntegerConsumer resultCallback,
      ISatelliteCapabilitiesConsumer callback) throws RemoteException {
    callback.accept(mCapabilities);
  }

  @Override
  public void requestIsSatelliteProvisioned(IIntegerConsumer resultCallback,
      IIntegerConsumer callback) throws RemoteException {
    callback.accept(mProvisioned ? 1 : 0);
  }

  /** The modem reports the satellite's position only while it is on. */
  @Override
  public void startSendingSatellitePointingInfo(IIntegerConsumer resultCallback) throws RemoteException {
    if (!mEnabled) {
      resultCallback.accept(SatelliteManager.SATELLITE_INVALID_MODEM_STATE);
      return;
    }
    mSendingPointingInfo = true;
    resultCallback.accept(SatelliteManager.SATELLITE_ERROR_NONE);
  }

  /** The satellite is now seen at azimuth and elevation, in degrees. */
  public void moveSatellite(float azimuth, float elevation) throws RemoteException {
    if (mSendingPointingInfo) {
      PointingInfo info = new PointingInfo();
      info.satelliteAzimuth = azimuth;
      info.satelliteElevation = elevation;
      mListener.onSatellitePositionChanged(info);
    }
  }

  /** A datagram has come down, with pendingCount more waiting; the modem listens as it arrives. */
  public void receiveDatagram(byte[] data, int pendingCount) throws RemoteException {
    mListener.onSatelliteModemStateChanged(SatelliteManager.SATELLITE_MODEM_STATE_LISTENING);
    SatelliteDatagram datagram = new SatelliteDatagram();
    datagram.data = data;
    mListener.onSatelliteDatagramReceived(datagram, pendingCount);
    if (pendingCount > 0) {
      mListener.onPendingDatagrams();
    }
  }
}
