/*
 * Defines the binder contract for one CAS plug-in instance and both ends of it. A caller gets an
 * ICas from Stub.asInterface, which returns either a local Stub or a Proxy. Each Proxy method
 * writes DESCRIPTOR and then its arguments into a parcel, and sends it under its transaction code.
 * It then waits for the reply. The Stub's onTransact checks the token, reads the arguments back in
 * the same order, calls the matching abstract method and writes a no-exception marker. openSession
 * is the only call that returns a value.
 */
package android.hardware.cas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of one CAS plug-in instance: its sessions and the events sent to it. */
public interface ICas extends IInterface {
  String DESCRIPTOR = "android.hardware.cas.ICas";

  byte[] openSession() throws RemoteException;

  void closeSession(byte[] sessionId) throws RemoteException;

  void sendEvent(int event, int arg, byte[] eventData) throws RemoteException;

  void sendSessionEvent(byte[] sessionId, int event, int arg, byte[] eventData) throws RemoteException;

  void release() throws RemoteException;

  /** Local side: runs each call through onTransact. */
  abstract class Stub extends Binder implements ICas {
    /**
     * The five codes are consecutive from FIRST_CALL_TRANSACTION. onTransact's range check and its
     * default branch both rely on that order, so a new code must keep TRANSACTION_release as the
     * upper bound or gain its own case.
     */
    static final int TRANSACTION_openSession = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_closeSession = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_sendEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_sendSessionEvent = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 4;

    public Stub() {
      // Registering this stub under DESCRIPTOR lets queryLocalInterface in asInterface find it
      // when the caller is in the same process.
      attachInterface(this, DESCRIPTOR);
    }

    public static ICas asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local stub is returned as is, so its methods run directly without parceling. Any other
      // binder is wrapped in a Proxy that sends each call across.
      return iin instanceof ICas cas ? cas : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Codes outside the five go to Binder's own handling before any interface-token check.
      if (code < TRANSACTION_openSession || code > TRANSACTION_release) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws unless the caller wrote DESCRIPTOR first, which Proxy.start does for every call.
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        case TRANSACTION_openSession -> {
          // openSession returns early because its reply carries the session id after the
          // no-exception marker. The other four calls share the marker written after the switch.
          byte[] sessionId = openSession();
          reply.writeNoException();
          reply.writeByteArray(sessionId);
          return true;
        }
        case TRANSACTION_closeSession -> closeSession(data.createByteArray());
        // Arguments are read in the order the Proxy writes them: event, arg, then the byte array.
        case TRANSACTION_sendEvent -> sendEvent(data.readInt(), data.readInt(), data.createByteArray());
        case TRANSACTION_sendSessionEvent ->
            sendSessionEvent(data.createByteArray(), data.readInt(), data.readInt(), data.createByteArray());
        // Only TRANSACTION_release can reach this branch, since the range check let through just
        // the five codes and the other four have cases.
        default -> release();
      }
      reply.writeNoException();
      return true;
    }

    /** Remote side: each call waits for its reply, and a failure comes back as an exception. */
    private static class Proxy implements ICas {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Flags 0 makes transact wait for the reply. readException then rethrows any exception the
       * stub side recorded, and data is recycled even when the call fails.
       */
      private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          mRemote.transact(code, data, reply, 0);
          reply.readException();
          return reply;
        } finally {
          data.recycle();
        }
      }

      private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      @Override
      public byte[] openSession() throws RemoteException {
        // The session id is read only after readException inside call, so a failed call throws
        // instead of returning an id.
        return call(TRANSACTION_openSession, start()).createByteArray();
      }

      @Override
      public void closeSession(byte[] sessionId) throws RemoteException {
        Parcel data = start();
        data.writeByteArray(sessionId);
        call(TRANSACTION_closeSession, data);
      }

      @Override
      public void sendEvent(int event, int arg, byte[] eventData) throws RemoteException {
        Parcel data = start();
        data.writeInt(event);
        data.writeInt(arg);
        data.writeByteArray(eventData);
        call(TRANSACTION_sendEvent, data);
      }

      @Override
      public void sendSessionEvent(byte[] sessionId, int event, int arg, byte[] eventData)
          throws RemoteException {
        Parcel data = start();
        data.writeByteArray(sessionId);
        data.writeInt(event);
        data.writeInt(arg);
        data.writeByteArray(eventData);
        call(TRANSACTION_sendSessionEvent, data);
      }

      @Override
      public void release() throws RemoteException {
        call(TRANSACTION_release, start());
      }
    }
  }
}
