/*
 * Defines the binder contract through which a CAS plug-in reports events to its listener, with the
 * listener's local Stub and the plug-in side's Proxy. The three event methods travel one-way: the
 * Proxy writes the token and arguments, sends without waiting, and the Stub's onTransact reads
 * them back and calls the matching method without writing any reply. getInterfaceVersion and
 * getInterfaceHash are the only calls that wait. Their Stub cases write a no-exception marker and
 * then the value, and the Proxy reads them in the same order.
 */
package android.hardware.cas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface through which a CAS plug-in reports its events to the app's MediaCas. */
public interface ICasListener extends IInterface {
  String DESCRIPTOR = "android.hardware.cas.ICasListener";

  void onEvent(int event, int arg, byte[] data) throws RemoteException;

  void onSessionEvent(byte[] sessionId, int event, int arg, byte[] data) throws RemoteException;

  void onStatusUpdate(byte event, int number) throws RemoteException;

  String getInterfaceHash() throws RemoteException;

  int getInterfaceVersion() throws RemoteException;

  /** Local side: receives the events through onTransact. */
  abstract class Stub extends Binder implements ICasListener {
    static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onSessionEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onStatusUpdate = IBinder.FIRST_CALL_TRANSACTION + 2;
    /**
     * These two codes count down from LAST_CALL_TRANSACTION, while the event codes count up from
     * FIRST_CALL_TRANSACTION. New events can therefore take the next codes up without meeting
     * them.
     */
    static final int TRANSACTION_getInterfaceVersion = IBinder.LAST_CALL_TRANSACTION - 1;
    static final int TRANSACTION_getInterfaceHash = IBinder.LAST_CALL_TRANSACTION - 2;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    protected void $$robo$init() {}

    public static ICasListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ICasListener listener ? listener : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Unlike the ICas stub, each case checks the token itself. The event cases write nothing to
      // reply, because the Proxy sends them one-way with no reply parcel.
      switch (code) {
        case TRANSACTION_onEvent:
          data.enforceInterface(DESCRIPTOR);
          onEvent(data.readInt(), data.readInt(), data.createByteArray());
          return true;
        case TRANSACTION_onSessionEvent:
          data.enforceInterface(DESCRIPTOR);
          onSessionEvent(data.createByteArray(), data.readInt(), data.readInt(), data.createByteArray());
          return true;
        case TRANSACTION_onStatusUpdate:
          data.enforceInterface(DESCRIPTOR);
          // The status event is a single byte, read with readByte to match the Proxy's writeByte,
          // followed by the int.
          onStatusUpdate(data.readByte(), data.readInt());
          return true;
        case TRANSACTION_getInterfaceVersion:
          data.enforceInterface(DESCRIPTOR);
          int version = getInterfaceVersion();
          reply.writeNoException();
          // The version follows the no-exception marker, which is the order in which the Proxy's
          // call and readInt consume it.
          reply.writeInt(version);
          return true;
        case TRANSACTION_getInterfaceHash:
          data.enforceInterface(DESCRIPTOR);
          String hash = getInterfaceHash();
          reply.writeNoException();
          reply.writeString(hash);
          return true;
        default:
          // Unknown codes get no token check here and go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    /** Remote side: sends each event one-way across the binder, and waits for the version's reply. */
    private static class Proxy implements ICasListener {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * FLAG_ONEWAY makes transact return without waiting for the listener, so an exception thrown
       * by the listener's method never comes back here. data is recycled after the send even if
       * transact throws.
       */
      private void send(int code, Parcel data) throws RemoteException {
        try {
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onEvent(int event, int arg, byte[] payload) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(event);
        data.writeInt(arg);
        // The payload goes last, after event and arg, matching the read order in the Stub's
        // onEvent case.
        data.writeByteArray(payload);
        send(TRANSACTION_onEvent, data);
      }

      @Override
      public void onSessionEvent(byte[] sessionId, int event, int arg, byte[] payload)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeByteArray(sessionId);
        data.writeInt(event);
        data.writeInt(arg);
        data.writeByteArray(payload);
        send(TRANSACTION_onSessionEvent, data);
      }

      @Override
      public void onStatusUpdate(byte event, int number) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeByte(event);
        data.writeInt(number);
        send(TRANSACTION_onStatusUpdate, data);
      }

      /**
       * Waits for a reply with flags 0 into the caller's parcel, then rethrows any exception
       * recorded there. The caller reads the value and recycles reply.
       */
      private void call(int code, Parcel reply) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          data.recycle();
        }
      }

      @Override
      public String getInterfaceHash() throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          call(TRANSACTION_getInterfaceHash, reply);
          // The hash is read after call has consumed the no-exception marker. The finally block
          // recycles reply whether the read succeeds or throws.
          return reply.readString();
        } finally {
          reply.recycle();
        }
      }

      @Override
      public int getInterfaceVersion() throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          call(TRANSACTION_getInterfaceVersion, reply);
          return reply.readInt();
        } finally {
          reply.recycle();
        }
      }
    }
  }
}
