/*
 * Binder plumbing for a one-method callback that delivers a list of strings. A holder in another
 * process gets a Proxy, which writes the interface token and the string list into a Parcel and
 * sends it one-way. The receiving Stub checks the token in onTransact and passes the rebuilt list
 * to onKioskAppsReceived.
 */
package android.devicelock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/** Binder callback through which IDeviceLockService.getKioskApps answers with the kiosk apps. */
public interface IGetKioskAppsCallback extends IInterface {
  String DESCRIPTOR = "android.devicelock.IGetKioskAppsCallback";

  void onKioskAppsReceived(List<String> kioskApps) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements IGetKioskAppsCallback {
    /**
     * Stub and Proxy must use the same code; any other code is left to Binder.onTransact.
     */
    static final int TRANSACTION_onKioskAppsReceived = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IGetKioskAppsCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // queryLocalInterface finds the object that attachInterface registered when the binder lives
      // in this process, so local calls skip parceling; otherwise a Proxy wraps the remote binder.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IGetKioskAppsCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onKioskAppsReceived) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws SecurityException if the parcel's token is not DESCRIPTOR, before any argument is
      // read.
      data.enforceInterface(DESCRIPTOR);
      onKioskAppsReceived(data.createStringArrayList());
      return true;
    }

    /** Remote side: sends each call one-way across the binder. */
    private static class Proxy implements IGetKioskAppsCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onKioskAppsReceived(List<String> kioskApps) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStringList(kioskApps);
          // With FLAG_ONEWAY the call returns without waiting for the receiver, and there is no
          // reply parcel, hence null.
          mRemote.transact(TRANSACTION_onKioskAppsReceived, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
