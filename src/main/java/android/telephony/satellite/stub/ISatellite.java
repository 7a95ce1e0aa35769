/*
 * Carries six satellite requests over binder to the service, all of them one-way. Proxy writes the
 * interface token and the arguments, then transacts with FLAG_ONEWAY and no reply Parcel, so the
 * caller goes on at once. The caller learns the outcome only through the IIntegerConsumer and
 * other callback binders it passed. Stub.onTransact rejects codes outside the six, checks the
 * token once, and picks the method by the code's offset from FIRST_CALL_TRANSACTION. Nothing is
 * written to the reply, and exceptions thrown by the implementation don't reach the caller.
 */
package android.telephony.satellite.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.android.internal.telephony.IIntegerConsumer;

/**
 * Binder interface of the satellite service: the vendor's side of the satellite modem. Each
 * request answers through its IIntegerConsumer.
 */
public interface ISatellite extends IInterface {
  /**
   * The token written by Proxy and checked in onTransact; also the key for queryLocalInterface.
   */
  String DESCRIPTOR = "android.telephony.satellite.stub.ISatellite";

  /** Sets the one listener that hears the service's events. */
  void setSatelliteListener(ISatelliteListener listener) throws RemoteException;

  void requestSatelliteEnabled(boolean enableSatellite, boolean enableDemoMode,
      IIntegerConsumer resultCallback) throws RemoteException;

  void provisionSatelliteService(String token, byte[] provisionData,
      IIntegerConsumer resultCallback) throws RemoteException;

  /** Answers with the capabilities through callback, or with an error through resultCallback. */
  void requestSatelliteCapabilities(IIntegerConsumer resultCallback,
      ISatelliteCapabilitiesConsumer callback) throws RemoteException;

  void startSendingSatellitePointingInfo(IIntegerConsumer resultCallback) throws RemoteException;

  /**
   * Answers through callback with 1 where the service is provisioned and 0 where it is not, or
   * with an error through resultCallback.
   */
  void requestIsSatelliteProvisioned(IIntegerConsumer resultCallback, IIntegerConsumer callback)
      throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements ISatellite {
    /**
     * Consecutive from FIRST_CALL_TRANSACTION, matching the offsets 0 to 5 in onTransact. A new
     * code must extend both the range check and the switch.
     */
    static final int TRANSACTION_setSatelliteListener = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_requestSatelliteEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_provisionSatelliteService = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_requestSatelliteCapabilities = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_startSendingSatellitePointingInfo = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_requestIsSatelliteProvisioned = IBinder.FIRST_CALL_TRANSACTION + 5;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ISatellite asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // A binder of this process gives back its own Stub; any other is wrapped in a Proxy.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ISatellite local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Codes below or above the six go to Binder before the token is checked.
      if (code < TRANSACTION_setSatelliteListener || code > TRANSACTION_requestIsSatelliteProvisioned) {
        return super.onTransact(code, data, reply, flags);
      }
      // One token check serves all six cases.
      data.enforceInterface(DESCRIPTOR);
      // The offset picks the case; for example, FIRST_CALL_TRANSACTION + 3 gives 3,
      // requestSatelliteCapabilities.
      switch (code - IBinder.FIRST_CALL_TRANSACTION) {
        case 0 -> setSatelliteListener(ISatelliteListener.Stub.asInterface(data.readStrongBinder()));
        case 1 -> requestSatelliteEnabled(data.readBoolean(), data.readBoolean(),
            IIntegerConsumer.Stub.asInterface(data.readStrongBinder()));
        // createByteArray reads what writeByteArray wrote, a null array included.
        case 2 -> provisionSatelliteService(data.readString(), data.createByteArray(),
            IIntegerConsumer.Stub.asInterface(data.readStrongBinder()));
        // Reads the result consumer first and then the capabilities consumer, as Proxy writes
        // them.
        case 3 -> requestSatelliteCapabilities(IIntegerConsumer.Stub.asInterface(data.readStrongBinder()), ISatelliteCapabilitiesConsumer.Stub.asInterface(data.readStrongBinder()));
        case 4 -> startSendingSatellitePointingInfo(IIntegerConsumer.Stub.asInterface(data.readStrongBinder()));
        case 5 -> requestIsSatelliteProvisioned(IIntegerConsumer.Stub.asInterface(data.readStrongBinder()), IIntegerConsumer.Stub.asInterface(data.readStrongBinder()));
      }
      // Returns true without writing a reply, since no caller waits for one.
      return true;
    }

    /** Remote side: sends each call across the binder one-way. */
    private static class Proxy implements ISatellite {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void setSatelliteListener(ISatelliteListener listener) throws RemoteException {
        // No reply Parcel is taken, since one-way calls get none.
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // writeStrongInterface writes a null listener as a null binder, which Stub's asInterface
          // reads back as null.
          data.writeStrongInterface(listener);
          // FLAG_ONEWAY returns as soon as the call is sent, without waiting for the service.
          mRemote.transact(TRANSACTION_setSatelliteListener, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void requestSatelliteEnabled(boolean enableSatellite, boolean enableDemoMode,
          IIntegerConsumer resultCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Two booleans in this order; swapping them would swap enable and demo mode on the
          // service side.
          data.writeBoolean(enableSatellite);
          data.writeBoolean(enableDemoMode);
          data.writeStrongInterface(resultCallback);
          mRemote.transact(TRANSACTION_requestSatelliteEnabled, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void provisionSatelliteService(String token, byte[] provisionData,
          IIntegerConsumer resultCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(token);
          // A null provisionData goes as a null array.
          data.writeByteArray(provisionData);
          data.writeStrongInterface(resultCallback);
          mRemote.transact(TRANSACTION_provisionSatelliteService, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void requestSatelliteCapabilities(IIntegerConsumer resultCallback,
          ISatelliteCapabilitiesConsumer callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongInterface(resultCallback);
          data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_requestSatelliteCapabilities, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void startSendingSatellitePointingInfo(IIntegerConsumer resultCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongInterface(resultCallback);
          mRemote.transact(TRANSACTION_startSendingSatellitePointingInfo, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void requestIsSatelliteProvisioned(IIntegerConsumer resultCallback,
          IIntegerConsumer callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Two consumers of the same type, told apart only by order: resultCallback carries
          // errors and callback carries the provisioned answer.
          data.writeStrongInterface(resultCallback);
          data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_requestIsSatelliteProvisioned, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
