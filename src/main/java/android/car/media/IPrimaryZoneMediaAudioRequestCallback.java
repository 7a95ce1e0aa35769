/*
 * Carries two one-way calls to the primary zone's listener: a new request from an occupant zone,
 * and a change in a request's status. Each Proxy method writes the token, the zone info as a typed
 * object and the long request id. The second call also adds the int status, and each parcel is
 * sent with FLAG_ONEWAY. The Stub picks the method by code, checks the token and reads the values
 * back in the order they were written.
 */
package android.car.media;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder through which the car audio service tells the primary zone of media audio requests. */
public interface IPrimaryZoneMediaAudioRequestCallback extends IInterface {
  String DESCRIPTOR = "android.car.media.IPrimaryZoneMediaAudioRequestCallback";

  void onRequestMediaOnPrimaryZone(OccupantZoneInfo info, long requestId) throws RemoteException;

  void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId, int status)
      throws RemoteException;

  /** Local side: receives both calls through onTransact. */
  abstract class Stub extends Binder implements IPrimaryZoneMediaAudioRequestCallback {
    /**
     * onRequestMediaOnPrimaryZone takes the first call code and onMediaAudioRequestStatusChanged
     * the next. Proxy and Stub must agree on both.
     */
    static final int TRANSACTION_onRequestMediaOnPrimaryZone = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onMediaAudioRequestStatusChanged =
        IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IPrimaryZoneMediaAudioRequestCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IPrimaryZoneMediaAudioRequestCallback callback
          ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Each branch checks the token itself, so a code matching neither branch reaches Binder's
      // handling without that check.
      if (code == TRANSACTION_onRequestMediaOnPrimaryZone) {
        data.enforceInterface(DESCRIPTOR);
        onRequestMediaOnPrimaryZone(
            data.readTypedObject(OccupantZoneInfo.CREATOR), data.readLong());
      } else if (code == TRANSACTION_onMediaAudioRequestStatusChanged) {
        data.enforceInterface(DESCRIPTOR);
        onMediaAudioRequestStatusChanged(
            data.readTypedObject(OccupantZoneInfo.CREATOR), data.readLong(), data.readInt());
      } else {
        return super.onTransact(code, data, reply, flags);
      }
      // Both handled branches return true without writing a reply, because the calls arrive
      // one-way.
      return true;
    }

    /** Remote side: sends each call one-way across the binder. */
    private static class Proxy implements IPrimaryZoneMediaAudioRequestCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onRequestMediaOnPrimaryZone(OccupantZoneInfo info, long requestId)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedObject first marks whether info is null, and readTypedObject on the Stub
          // side reads that mark before the object.
          data.writeTypedObject(info, 0);
          data.writeLong(requestId);
          mRemote.transact(
              TRANSACTION_onRequestMediaOnPrimaryZone, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId,
          int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(info, 0);
          data.writeLong(requestId);
          // The status follows the id here but is absent from onRequestMediaOnPrimaryZone's
          // parcel. Swapping the two codes would therefore misread the data.
          data.writeInt(status);
          mRemote.transact(
              TRANSACTION_onMediaAudioRequestStatusChanged, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
