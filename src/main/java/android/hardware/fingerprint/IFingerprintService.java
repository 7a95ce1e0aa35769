/*
 * Defines the binder contract for asking the fingerprint service to authenticate, enroll, remove a
 * print, make a challenge or detect a finger, with each request naming the receiver that will get
 * its outcome. Callers get an IFingerprintService from Stub.asInterface, which returns the Stub
 * itself when the binder lives in this process and otherwise a Proxy around it. Proxy writes the
 * interface token, then the int arguments in declared order, then the receiver, and sends them
 * one-way. Stub.onTransact checks the token, reads the values back in that same order and calls
 * the abstract method that the service implements.
 */
package android.hardware.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the system's fingerprint service; each request's outcome comes back to its receiver. */
public interface IFingerprintService extends IInterface {
  String DESCRIPTOR = "android.hardware.fingerprint.IFingerprintService";

  /** Has the sensor match a finger against the user's prints. */
  void authenticate(int sensorId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException;

  /** Enrolls a new print for the user. */
  void enroll(int userId, IFingerprintServiceReceiver receiver) throws RemoteException;

  /** Removes the user's print with fingerId. */
  void remove(int fingerId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException;

  /** Makes a challenge for the sensor and user. */
  void generateChallenge(int sensorId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException;

  /** Reports whether a finger is on the sensor, without matching it. */
  void detectFingerprint(int sensorId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException;

  /** Local side: the service, reached through onTransact. */
  abstract class Stub extends Binder implements IFingerprintService {
    /**
     * Codes are consecutive from FIRST_CALL_TRANSACTION, and the range check in onTransact uses
     * the first and the last, so a new request must take the next number and move that bound.
     */
    static final int TRANSACTION_authenticate = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_enroll = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_remove = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_generateChallenge = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_detectFingerprint = IBinder.FIRST_CALL_TRANSACTION + 4;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IFingerprintService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A binder from another process has no local interface registered, so calls to it go through
      // a Proxy that marshals them.
      return iin instanceof IFingerprintService service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes outside this block go to Binder's own handling, which covers framework queries such
      // as the interface descriptor.
      if (code < TRANSACTION_authenticate || code > TRANSACTION_detectFingerprint) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        case TRANSACTION_authenticate -> authenticate(data.readInt(), data.readInt(), IFingerprintServiceReceiver.Stub.asInterface(data.readStrongBinder()));
        case TRANSACTION_enroll -> enroll(data.readInt(), IFingerprintServiceReceiver.Stub.asInterface(data.readStrongBinder()));
        // Java evaluates arguments left to right, which matches the write order: remove(3, 0, r)
        // writes 3, then 0, then r's binder, so the first readInt gives fingerId 3 and the second
        // gives userId 0.
        case TRANSACTION_remove -> remove(data.readInt(), data.readInt(), IFingerprintServiceReceiver.Stub.asInterface(data.readStrongBinder()));
        case TRANSACTION_generateChallenge -> generateChallenge(data.readInt(), data.readInt(), IFingerprintServiceReceiver.Stub.asInterface(data.readStrongBinder()));
        // Only detectFingerprint's code can reach default, because the range check has already
        // handed off every other value.
        default -> detectFingerprint(data.readInt(), data.readInt(), IFingerprintServiceReceiver.Stub.asInterface(data.readStrongBinder()));
      }
      return true;
    }

    /** Remote side: sends each request one-way across the binder. */
    private static class Proxy implements IFingerprintService {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      private void call(int code, IFingerprintServiceReceiver receiver, int... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          for (int arg : args) {
            data.writeInt(arg);
          }
          data.writeStrongInterface(receiver);
          // FLAG_ONEWAY with no reply parcel makes transact return without waiting, so every
          // result comes back later through the receiver.
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // The parcel is recycled in finally, so it goes back to the pool even when transact
          // throws.
          data.recycle();
        }
      }

      @Override
      public void authenticate(int sensorId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
        call(TRANSACTION_authenticate, receiver, sensorId, userId);
      }

      @Override
      public void enroll(int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
        call(TRANSACTION_enroll, receiver, userId);
      }

      @Override
      public void remove(int fingerId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
        call(TRANSACTION_remove, receiver, fingerId, userId);
      }

      @Override
      public void generateChallenge(int sensorId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
        call(TRANSACTION_generateChallenge, receiver, sensorId, userId);
      }

      @Override
      public void detectFingerprint(int sensorId, int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
        call(TRANSACTION_detectFingerprint, receiver, sensorId, userId);
      }
    }
  }
}
