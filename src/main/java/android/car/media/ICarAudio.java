/*
 * Defines the car audio service's binder calls and both ends of them. A caller gets an ICarAudio
 * from Stub.asInterface. That returns the service object itself in the same process, and a Proxy
 * otherwise. Each Proxy method writes the interface token and its arguments, sends them under a
 * fixed transaction code, and reads back the exception mark and any result. On the service side,
 * onTransact checks the token, reads the arguments in the same order, calls the abstract method
 * and writes the reply. The codes and the argument order on both sides must stay in step.
 */
package android.car.media;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the car audio service: group volumes with their events, and requests to
 * play a zone's media in the primary zone.
 */
public interface ICarAudio extends IInterface {
  /**
   * Written first in every request and checked by enforceInterface, so a parcel meant for another
   * interface is refused.
   */
  String DESCRIPTOR = "android.car.media.ICarAudio";

  void setGroupVolume(int zoneId, int groupId, int index, int flags) throws RemoteException;

  boolean registerCarVolumeEventCallback(ICarVolumeEventCallback callback) throws RemoteException;

  void unregisterCarVolumeEventCallback(ICarVolumeEventCallback callback) throws RemoteException;

  boolean registerPrimaryZoneMediaAudioRequestCallback(
      IPrimaryZoneMediaAudioRequestCallback callback) throws RemoteException;

  void unregisterPrimaryZoneMediaAudioRequestCallback(
      IPrimaryZoneMediaAudioRequestCallback callback) throws RemoteException;

  long requestMediaAudioOnPrimaryZone(IMediaAudioRequestStatusCallback callback,
      OccupantZoneInfo info) throws RemoteException;

  boolean allowMediaAudioOnPrimaryZone(IBinder token, long requestId, boolean allow)
      throws RemoteException;

  /** Local side: the service, reached through onTransact. */
  abstract class Stub extends Binder implements ICarAudio {
    /**
     * Codes count up from FIRST_CALL_TRANSACTION in declaration order. onTransact treats the first
     * and last codes as the bounds of this interface's range.
     */
    static final int TRANSACTION_setGroupVolume = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_registerCarVolumeEventCallback =
        IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_unregisterCarVolumeEventCallback =
        IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_registerPrimaryZoneMediaAudioRequestCallback =
        IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_unregisterPrimaryZoneMediaAudioRequestCallback =
        IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_requestMediaAudioOnPrimaryZone =
        IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_allowMediaAudioOnPrimaryZone = IBinder.FIRST_CALL_TRANSACTION + 6;

    /**
     * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
     * asInterface skips the Proxy in the same process.
     */
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for null, the local object when queryLocalInterface finds one implementing
     * ICarAudio, and otherwise a new Proxy over obj.
     */
    public static ICarAudio asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ICarAudio service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Any code outside FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 6, such as the
      // binder's own system codes, goes to Binder's handling.
      if (code < TRANSACTION_setGroupVolume || code > TRANSACTION_allowMediaAudioOnPrimaryZone) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws SecurityException if the parcel does not begin with DESCRIPTOR's token.
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        case TRANSACTION_setGroupVolume -> {
          // Java evaluates arguments left to right, so these reads fill zoneId, groupId, index and
          // flags in the order Proxy.setGroupVolume writes them.
          setGroupVolume(data.readInt(), data.readInt(), data.readInt(), data.readInt());
          // A void call still writes the no-exception mark, because Proxy.call reads it with
          // readException before returning.
          reply.writeNoException();
        }
        case TRANSACTION_registerCarVolumeEventCallback -> {
          // The binder from the parcel is wrapped by the callback's asInterface, so a null binder
          // arrives as a null callback.
          boolean result = registerCarVolumeEventCallback(
              ICarVolumeEventCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          reply.writeBoolean(result);
        }
        case TRANSACTION_unregisterCarVolumeEventCallback -> {
          unregisterCarVolumeEventCallback(
              ICarVolumeEventCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
        }
        case TRANSACTION_registerPrimaryZoneMediaAudioRequestCallback -> {
          boolean result = registerPrimaryZoneMediaAudioRequestCallback(
              IPrimaryZoneMediaAudioRequestCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          reply.writeBoolean(result);
        }
        case TRANSACTION_unregisterPrimaryZoneMediaAudioRequestCallback -> {
          unregisterPrimaryZoneMediaAudioRequestCallback(
              IPrimaryZoneMediaAudioRequestCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
        }
        case TRANSACTION_requestMediaAudioOnPrimaryZone -> {
          long result = requestMediaAudioOnPrimaryZone(
              IMediaAudioRequestStatusCallback.Stub.asInterface(data.readStrongBinder()),
              data.readTypedObject(OccupantZoneInfo.CREATOR));
          reply.writeNoException();
          reply.writeLong(result);
        }
        // The range check above leaves only TRANSACTION_allowMediaAudioOnPrimaryZone for this
        // branch. A new code added to the range needs its own case, or it would be read as this
        // call.
        default -> {
          // The token is handed on as a raw IBinder, not wrapped by any asInterface.
          boolean result = allowMediaAudioOnPrimaryZone(
              data.readStrongBinder(), data.readLong(), data.readBoolean());
          reply.writeNoException();
          reply.writeBoolean(result);
        }
      }
      return true;
    }

    /** Remote side: sends each call across the binder and reads its reply. */
    private static class Proxy implements ICarAudio {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Every request parcel starts with the interface token, which the service side checks with
       * enforceInterface.
       */
      private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      /** Sends data under code; the reply, past its exception mark, is left to read. */
      private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          mRemote.transact(code, data, reply, 0);
        } finally {
          // The request parcel is recycled even if transact throws, so callers must not touch data
          // after call.
          data.recycle();
        }
        // Rethrows an exception the service wrote in place of writeNoException. On success, the
        // read position sits at the result.
        reply.readException();
        return reply;
      }

      @Override
      public void setGroupVolume(int zoneId, int groupId, int index, int flags)
          throws RemoteException {
        Parcel data = start();
        data.writeInt(zoneId);
        data.writeInt(groupId);
        data.writeInt(index);
        data.writeInt(flags);
        call(TRANSACTION_setGroupVolume, data).recycle();
      }

      @Override
      public boolean registerCarVolumeEventCallback(ICarVolumeEventCallback callback)
          throws RemoteException {
        Parcel data = start();
        // writeStrongInterface sends the callback's binder, which onTransact turns back into a
        // callback with its Stub.asInterface.
        data.writeStrongInterface(callback);
        return call(TRANSACTION_registerCarVolumeEventCallback, data).readBoolean();
      }

      @Override
      public void unregisterCarVolumeEventCallback(ICarVolumeEventCallback callback)
          throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(callback);
        call(TRANSACTION_unregisterCarVolumeEventCallback, data).recycle();
      }

      @Override
      public boolean registerPrimaryZoneMediaAudioRequestCallback(
          IPrimaryZoneMediaAudioRequestCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(callback);
        return call(TRANSACTION_registerPrimaryZoneMediaAudioRequestCallback, data).readBoolean();
      }

      @Override
      public void unregisterPrimaryZoneMediaAudioRequestCallback(
          IPrimaryZoneMediaAudioRequestCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(callback);
        call(TRANSACTION_unregisterPrimaryZoneMediaAudioRequestCallback, data).recycle();
      }

      @Override
      public long requestMediaAudioOnPrimaryZone(IMediaAudioRequestStatusCallback callback,
          OccupantZoneInfo info) throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(callback);
        // writeTypedObject marks null or present before the object. This matches readTypedObject
        // with OccupantZoneInfo.CREATOR on the service side.
        data.writeTypedObject(info, 0);
        return call(TRANSACTION_requestMediaAudioOnPrimaryZone, data).readLong();
      }

      @Override
      public boolean allowMediaAudioOnPrimaryZone(IBinder token, long requestId, boolean allow)
          throws RemoteException {
        Parcel data = start();
        // The token, requestId and allow go in this order because onTransact's default branch
        // reads a binder, a long and a boolean in that order.
        data.writeStrongBinder(token);
        data.writeLong(requestId);
        data.writeBoolean(allow);
        return call(TRANSACTION_allowMediaAudioOnPrimaryZone, data).readBoolean();
      }
    }
  }
}
