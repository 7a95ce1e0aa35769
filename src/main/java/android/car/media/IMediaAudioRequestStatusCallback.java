/*
 * Sends one status change for a media request back to the requesting side, as an occupant zone, a
 * request id and a status int. The Proxy writes the token, the zone info as a typed object, the
 * long id and the int status, then sends them one-way. The Stub checks the token and reads the
 * same three values in the same order before calling onMediaAudioRequestStatusChanged.
 */
package android.car.media;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder through which the car audio service tells a requesting zone what became of a request. */
public interface IMediaAudioRequestStatusCallback extends IInterface {
  String DESCRIPTOR = "android.car.media.IMediaAudioRequestStatusCallback";

  void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId, int status)
      throws RemoteException;

  /** Local side: receives the call through onTransact. */
  abstract class Stub extends Binder implements IMediaAudioRequestStatusCallback {
    static final int TRANSACTION_onMediaAudioRequestStatusChanged = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IMediaAudioRequestStatusCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Returns the local object in the same process and a Proxy otherwise. A null binder gives
      // null.
      return iin instanceof IMediaAudioRequestStatusCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onMediaAudioRequestStatusChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Arguments are evaluated left to right, so the zone info, the id and the status are read in
      // the order the Proxy writes them.
      onMediaAudioRequestStatusChanged(
          data.readTypedObject(OccupantZoneInfo.CREATOR), data.readLong(), data.readInt());
      return true;
    }

    /** Remote side: sends the call one-way across the binder. */
    private static class Proxy implements IMediaAudioRequestStatusCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId,
          int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(info, 0);
          data.writeLong(requestId);
          data.writeInt(status);
          // FLAG_ONEWAY with a null reply means the call returns once sent, and the Stub writes
          // nothing back.
          mRemote.transact(
              TRANSACTION_onMediaAudioRequestStatusChanged, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
