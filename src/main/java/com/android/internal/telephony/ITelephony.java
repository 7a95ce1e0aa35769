/*
 * Defines six telephony calls and their binder transport. Each call has a code equal to
 * FIRST_CALL_TRANSACTION plus its declaration index, and both sides share it. A Proxy writes the
 * interface token and the arguments into a parcel, makes a blocking transact, then reads the
 * reply. The Stub's onTransact checks the token, reads the same fields in the same order, calls
 * the local method and writes the reply. Callback arguments travel as binders and are wrapped
 * again with each callback type's asInterface.
 */
package com.android.internal.telephony;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.telephony.IBootstrapAuthenticationCallback;
import android.telephony.satellite.ISatelliteDatagramCallback;
import android.telephony.satellite.ISatelliteStateCallback;
import android.telephony.satellite.ISatelliteTransmissionUpdateCallback;

/**
 * Binder interface of the telephony service in the phone process: the calls that the public
 * managers make.
 */
public interface ITelephony extends IInterface {
  String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

  /**
   * Starts a bootstrap authentication for the application at nafUrl; callback hears the keys or
   * the failure.
   */
  void bootstrapAuthenticationRequest(int subId, int appType, Uri nafUrl,
      boolean forceBootStrapping, IBootstrapAuthenticationCallback callback) throws RemoteException;

  /**
   * Asks the radio for its network slicing configuration; callback hears a result code and the
   * configuration.
   */
  void getSlicingConfig(ResultReceiver callback) throws RemoteException;

  void startSatelliteTransmissionUpdates(int subId, IIntegerConsumer resultCallback,
      ISatelliteTransmissionUpdateCallback callback) throws RemoteException;

  int registerForSatelliteModemStateChanged(int subId,
      ISatelliteStateCallback callback) throws RemoteException;

  int registerForSatelliteDatagram(int subId,
      ISatelliteDatagramCallback callback) throws RemoteException;

  void provisionSatelliteService(int subId, String token, byte[] provisionData,
      IIntegerConsumer callback) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements ITelephony {
    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION, and onTransact relies on this for its
     * range check and its switch on the offset. A new method must therefore take the next number
     * and add a case with the same offset.
     */
    static final int TRANSACTION_bootstrapAuthenticationRequest = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_getSlicingConfig = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_startSatelliteTransmissionUpdates = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_registerForSatelliteModemStateChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_registerForSatelliteDatagram = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_provisionSatelliteService = IBinder.FIRST_CALL_TRANSACTION + 5;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ITelephony asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the Stub itself is returned and calls do not parcel their arguments;
      // elsewhere a Proxy forwards them.
      return iin instanceof ITelephony local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Codes outside the six go to Binder.onTransact, which handles Binder's built-in codes and
      // returns false for unknown ones.
      if (code < TRANSACTION_bootstrapAuthenticationRequest || code > TRANSACTION_provisionSatelliteService) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // The offset from FIRST_CALL_TRANSACTION selects the method; for example, code
      // FIRST_CALL_TRANSACTION + 3 gives case 3, registerForSatelliteModemStateChanged.
      switch (code - IBinder.FIRST_CALL_TRANSACTION) {
        case 0 -> {
          // Reads in the order Proxy wrote: subId, appType, nafUrl (typed, so it may come back
          // null), forceBootStrapping, then the callback binder.
          bootstrapAuthenticationRequest(data.readInt(), data.readInt(),
              data.readTypedObject(Uri.CREATOR), data.readBoolean(),
              IBootstrapAuthenticationCallback.Stub.asInterface(data.readStrongBinder()));
          // The no-exception marker goes first, and Proxy's readException consumes it before
          // anything else.
          reply.writeNoException();
        }
        case 1 -> {
          // The ResultReceiver arrives as a typed parcelable, not as a strong binder like the
          // other callbacks.
          getSlicingConfig(data.readTypedObject(ResultReceiver.CREATOR));
          reply.writeNoException();
        }
        case 2 -> {
          // Two binders are read in order, the result consumer and then the update callback;
          // swapping them on either side would wrap each one with the wrong interface.
          startSatelliteTransmissionUpdates(data.readInt(),
              IIntegerConsumer.Stub.asInterface(data.readStrongBinder()),
              ISatelliteTransmissionUpdateCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
        }
        case 3 -> {
          int result = registerForSatelliteModemStateChanged(data.readInt(),
              ISatelliteStateCallback.Stub.asInterface(data.readStrongBinder()));
          // The int result follows the no-exception marker, matching Proxy's readException and
          // then readInt.
          reply.writeNoException();
          reply.writeInt(result);
        }
        case 4 -> {
          int result = registerForSatelliteDatagram(data.readInt(),
              ISatelliteDatagramCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          reply.writeInt(result);
        }
        case 5 -> {
          // createByteArray reads back the length-prefixed array written by writeByteArray; a null
          // array comes back null.
          provisionSatelliteService(data.readInt(), data.readString(), data.createByteArray(),
              IIntegerConsumer.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
        }
      }
      return true;
    }

    /** Remote side: sends each call across the binder. */
    private static class Proxy implements ITelephony {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void bootstrapAuthenticationRequest(int subId, int appType, Uri nafUrl,
          boolean forceBootStrapping,
          IBootstrapAuthenticationCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(subId);
          data.writeInt(appType);
          data.writeTypedObject(nafUrl, 0);
          data.writeBoolean(forceBootStrapping);
          // writeStrongInterface sends the callback's binder, so the other side can call back into
          // this process.
          data.writeStrongInterface(callback);
          // Flags 0 make the call block until the Stub has written its reply.
          mRemote.transact(TRANSACTION_bootstrapAuthenticationRequest, data, reply, 0);
          // Reads the marker the Stub wrote first, and throws if it records an exception.
          reply.readException();
        } finally {
          // Both parcels are recycled in finally, reply first, so they return to the pool even
          // when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void getSlicingConfig(ResultReceiver callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(callback, 0);
          mRemote.transact(TRANSACTION_getSlicingConfig, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void startSatelliteTransmissionUpdates(int subId, IIntegerConsumer resultCallback,
          ISatelliteTransmissionUpdateCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(subId);
          data.writeStrongInterface(resultCallback);
          data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_startSatelliteTransmissionUpdates, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int registerForSatelliteModemStateChanged(int subId,
          ISatelliteStateCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(subId);
          data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerForSatelliteModemStateChanged, data, reply, 0);
          reply.readException();
          // The int comes after the marker and is read only if readException did not throw.
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int registerForSatelliteDatagram(int subId,
          ISatelliteDatagramCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(subId);
          data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_registerForSatelliteDatagram, data, reply, 0);
          reply.readException();
          // Same order as registerForSatelliteModemStateChanged: the marker, then the int result.
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void provisionSatelliteService(int subId, String token, byte[] provisionData,
          IIntegerConsumer callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(subId);
          data.writeString(token);
          // writeByteArray writes the length and then the bytes; the Stub reads them back with
          // createByteArray.
          data.writeByteArray(provisionData);
          data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_provisionSatelliteService, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
