// Stand-in for the older, HIDL form of the CAS service and its vendor plug-ins, which are not
// rebuilt here. It makes the same plug-ins as CasPluginService, for the CA system ids that it is
// given; their events reach the HIDL listener with their byte strings as lists.
package android.hardware.cas.V1_2;

import android.hardware.cas.CasPluginService;
import android.hardware.cas.ICas;
import android.os.RemoteException;
import java.util.ArrayList;

public final class HidlCasPluginService extends IMediaCasService.Stub {
  private final CasPluginService mPlugins;

  public HidlCasPluginService(Integer... systemIds) {
    mPlugins = new CasPluginService(systemIds);
  }

  @Override
  public ICas createPluginExt(int casSystemId, ICasListener listener) {
    return mPlugins.createPlugin(casSystemId, new Relay(listener));
  }

  private static ArrayList<Byte> toList(byte[] bytes) {
    ArrayList<Byte> list = new ArrayList<>();
    for (byte b : bytes) {
      list.add(b);
    }
    return list;
  }

  /** Hands a plug-in's events to the HIDL listener. */
  private static final class Relay extends android.hardware.cas.ICasListener.Stub {
    private final ICasListener mListener;

    Relay(ICasListener listener) {
      mListener = listener;
    }

    @Override
    public void onEvent(int event, int arg, byte[] data) throws RemoteException {
      mListener.onEvent(event, arg, toList(data));
    }

    @Override
    public void onSessionEvent(byte[] sessionId, int event, int arg, byte[] data)
        throws RemoteException {
      mListener.onSessionEvent(toList(sessionId), event, arg, toList(data));
    }

    @Override
    public void onStatusUpdate(byte event, int number) throws RemoteException {
      mListener.onStatusUpdate(event, number);
    }

    /**
     * The hash and version of this relay throw here, whereas a generated AIDL stub returns the
     * interface's hash and version.
     */
    @Override
    public String getInterfaceHash() {
      throw new UnsupportedOperationException("a HIDL listener has no AIDL version");
    }

    @Override
    public int getInterfaceVersion() {
      throw new UnsupportedOperationException("a HIDL listener has no AIDL version");
    }
  }
}
