// Stand-in for the CAS service and its vendor plug-ins, which are not rebuilt here. It makes a
// plug-in for each CA system id that it is given, and each plug-in hands the events sent to it back
// to its listener, as a plug-in reports what the conditional access module answers.
package android.hardware.cas;

import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CasPluginService extends IMediaCasService.Stub {
  private final Set<Integer> mSystemIds;

  public CasPluginService(Integer... systemIds) {
    mSystemIds = Set.of(systemIds);
  }

  @Override
  public ICas createPlugin(int casSystemId, ICasListener listener) {
    return mSystemIds.contains(casSystemId) ? new Plugin(listener) : null;
  }

  private static final class Plugin extends ICas.Stub {
    private final ICasListener mListener;
    private final List<Byte> mOpen = new ArrayList<>();
    private byte mNextSession;

    Plugin(ICasListener listener) {
      mListener = listener;
    }

    @Override
    public synchronized byte[] openSession() {
      mOpen.add(++mNextSession);
      return new byte[] {mNextSession};
    }

    @Override
    public synchronized void closeSession(byte[] sessionId) {
      if (!mOpen.remove(Byte.valueOf(sessionId[0]))) {
        throw new IllegalArgumentException("no open session " + sessionId[0]);
      }
    }

    @Override
    public void sendEvent(int event, int arg, byte[] eventData) throws RemoteException {
      mListener.onEvent(event, arg, eventData);
    }

    @Override
    public void sendSessionEvent(byte[] sessionId, int event, int arg, byte[] eventData)
        throws RemoteException {
      synchronized (this) {
        if (!mOpen.contains(sessionId[0])) {
          throw new IllegalArgumentException("no open session " + sessionId[0]);
        }
      }
      mListener.onSessionEvent(sessionId, event, arg, eventData);
    }

    @Override
    public void release() {}
  }
}
