/*
 * Defines the HIDL-era listener contract for CAS events, in which session ids and payloads are
 * lists of boxed bytes rather than byte arrays. The Proxy writes DESCRIPTOR and the arguments and
 * sends each event one-way. The Stub's onTransact checks the token, reads the arguments back in
 * the same order and calls the matching method. No reply is written for any event. Unlike the
 * newer listener, it has no version or hash query.
 */
package android.hardware.cas.V1_2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;

/** The listener of the older, HIDL form of a CAS plug-in, whose byte strings are lists. */
public interface ICasListener extends IInterface {
  String DESCRIPTOR = "android.hardware.cas@1.2::ICasListener";

  void onEvent(int event, int arg, ArrayList<Byte> data) throws RemoteException;

  void onSessionEvent(ArrayList<Byte> sessionId, int event, int arg, ArrayList<Byte> data)
      throws RemoteException;

  void onStatusUpdate(byte event, int number) throws RemoteException;

  /** The side that the plug-in calls: receives the events through onTransact. */
  abstract class Stub extends Binder implements ICasListener {
    /**
     * The three codes count up from FIRST_CALL_TRANSACTION, and onTransact passes any other code
     * to Binder.
     */
    static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onSessionEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onStatusUpdate = IBinder.FIRST_CALL_TRANSACTION + 2;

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
      switch (code) {
        case TRANSACTION_onEvent:
          data.enforceInterface(DESCRIPTOR);
          // readArrayList is given Byte.class as the element type, to read back the list that the
          // Proxy wrote with writeList. A null class loader is passed, since the elements are
          // boxed bytes.
          onEvent(data.readInt(), data.readInt(), data.readArrayList(null, Byte.class));
          return true;
        case TRANSACTION_onSessionEvent:
          data.enforceInterface(DESCRIPTOR);
          // The order is the session id list, event, arg, then the payload list, the same order in
          // which the Proxy writes them.
          onSessionEvent(data.readArrayList(null, Byte.class), data.readInt(), data.readInt(),
              data.readArrayList(null, Byte.class));
          return true;
        case TRANSACTION_onStatusUpdate:
          data.enforceInterface(DESCRIPTOR);
          onStatusUpdate(data.readByte(), data.readInt());
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    /** Remote side: sends each event one-way across the binder. */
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
       * Sent with FLAG_ONEWAY and a null reply, so transact does not wait and the listener's
       * exceptions do not come back. data is recycled even if transact throws.
       */
      private void send(int code, Parcel data) throws RemoteException {
        try {
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onEvent(int event, int arg, ArrayList<Byte> payload) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(event);
        data.writeInt(arg);
        // writeList writes the list's size and then each Byte as a typed value. The Stub's
        // readArrayList reads them back element by element.
        data.writeList(payload);
        send(TRANSACTION_onEvent, data);
      }

      @Override
      public void onSessionEvent(ArrayList<Byte> sessionId, int event, int arg,
          ArrayList<Byte> payload) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeList(sessionId);
        data.writeInt(event);
        data.writeInt(arg);
        data.writeList(payload);
        send(TRANSACTION_onSessionEvent, data);
      }

      @Override
      public void onStatusUpdate(byte event, int number) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // The status event is sent as a single byte before the int, matching the Stub's readByte
        // then readInt.
        data.writeByte(event);
        data.writeInt(number);
        send(TRANSACTION_onStatusUpdate, data);
      }
    }
  }
}
