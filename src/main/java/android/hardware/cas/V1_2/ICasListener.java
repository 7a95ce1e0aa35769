package android.hardware.cas.V1_2;

import android.os.RemoteException;
import java.util.ArrayList;

/** The listener of the older, HIDL form of a CAS plug-in, whose byte strings are lists. */
public interface ICasListener {
  void onEvent(int event, int arg, ArrayList<Byte> data) throws RemoteException;

  void onSessionEvent(ArrayList<Byte> sessionId, int event, int arg, ArrayList<Byte> data)
      throws RemoteException;

  void onStatusUpdate(byte event, int number) throws RemoteException;

  /** The side that the plug-in calls. */
  abstract class Stub implements ICasListener {
    protected void $$robo$init() {}
  }
}
