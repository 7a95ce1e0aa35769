/*
 * Defines the binder contract by which the fingerprint service reports sensor events: enrollment
 * progress, acquisition hints, authentication success or failure, detection, errors, removals,
 * generated challenges, and pointer down and up on the sensor. The manager side implements Stub
 * and hands it to IFingerprintService with each request, and the service side reaches it through
 * asInterface, which yields a Proxy across processes. Each Proxy method opens a parcel with the
 * interface token through start, writes its arguments, and hands the parcel to call, which sends
 * it one-way and recycles it. Stub.onTransact checks the token and reads the arguments back in the
 * same order.
 */
package android.hardware.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface through which the fingerprint service reports to a manager what its sensor did. */
public interface IFingerprintServiceReceiver extends IInterface {
  String DESCRIPTOR = "android.hardware.fingerprint.IFingerprintServiceReceiver";

  void onEnrollResult(Fingerprint fp, int remaining) throws RemoteException;

  void onAcquired(int acquiredInfo, int vendorCode) throws RemoteException;

  void onAuthenticationSucceeded(Fingerprint fp, int userId, boolean isStrongBiometric) throws RemoteException;

  void onFingerprintDetected(int sensorId, int userId, boolean isStrongBiometric) throws RemoteException;

  void onAuthenticationFailed() throws RemoteException;

  void onError(int error, int vendorCode) throws RemoteException;

  void onRemoved(Fingerprint fp, int remaining) throws RemoteException;

  void onChallengeGenerated(int sensorId, int userId, long challenge) throws RemoteException;

  void onUdfpsPointerDown(int sensorId) throws RemoteException;

  void onUdfpsPointerUp(int sensorId) throws RemoteException;

  /** Local side: receives each report through onTransact. */
  abstract class Stub extends Binder implements IFingerprintServiceReceiver {
    /**
     * The ten codes are consecutive, and the range check in onTransact uses the first and the
     * last, so a new report must take the next number and move that bound.
     */
    static final int TRANSACTION_onEnrollResult = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_onAcquired = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onAuthenticationSucceeded = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onFingerprintDetected = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onAuthenticationFailed = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_onRemoved = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_onChallengeGenerated = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_onUdfpsPointerDown = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_onUdfpsPointerUp = IBinder.FIRST_CALL_TRANSACTION + 9;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IFingerprintServiceReceiver asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the process that owns the Stub, the Stub object is returned directly; across processes
      // a Proxy marshals each report.
      return iin instanceof IFingerprintServiceReceiver receiver ? receiver : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code < TRANSACTION_onEnrollResult || code > TRANSACTION_onUdfpsPointerUp) {
        return super.onTransact(code, data, reply, flags);
      }
      // Rejects a parcel that does not start with DESCRIPTOR, the token that every Proxy method
      // writes first through start.
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        // readTypedObject pairs with writeTypedObject, which writes a presence marker before the
        // object, so a null Fingerprint arrives as null; remaining is read after it.
        case TRANSACTION_onEnrollResult -> onEnrollResult(data.readTypedObject(Fingerprint.CREATOR), data.readInt());
        case TRANSACTION_onAcquired -> onAcquired(data.readInt(), data.readInt());
        // Reads must follow the proxy's write order exactly: the Fingerprint, then userId, then
        // the boolean. Reading one of them out of place shifts every value after it.
        case TRANSACTION_onAuthenticationSucceeded -> onAuthenticationSucceeded(data.readTypedObject(Fingerprint.CREATOR), data.readInt(), data.readBoolean());
        case TRANSACTION_onFingerprintDetected -> onFingerprintDetected(data.readInt(), data.readInt(), data.readBoolean());
        // This report carries only the token, so nothing is read after the check.
        case TRANSACTION_onAuthenticationFailed -> onAuthenticationFailed();
        case TRANSACTION_onError -> onError(data.readInt(), data.readInt());
        case TRANSACTION_onRemoved -> onRemoved(data.readTypedObject(Fingerprint.CREATOR), data.readInt());
        // The challenge was written with writeLong after the two ints, so it is read last, with
        // readLong.
        case TRANSACTION_onChallengeGenerated -> onChallengeGenerated(data.readInt(), data.readInt(), data.readLong());
        case TRANSACTION_onUdfpsPointerDown -> onUdfpsPointerDown(data.readInt());
        // Only onUdfpsPointerUp's code can reach default once the range check has passed.
        default -> onUdfpsPointerUp(data.readInt());
      }
      // No reply is written, because every proxy call is one-way.
      return true;
    }

    /** Remote side: sends each report one-way across the binder. */
    private static class Proxy implements IFingerprintServiceReceiver {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Every report starts here so that the token comes before its arguments; the parcel then
       * belongs to call, which sends it and recycles it.
       */
      private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      private void call(int code, Parcel data) throws RemoteException {
        try {
          // The call is one-way, so the service does not wait for the receiving process to handle
          // the report.
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // The parcel is recycled even when transact throws, so callers must not touch it after
          // call.
          data.recycle();
        }
      }

      @Override
      public void onEnrollResult(Fingerprint fp, int remaining) throws RemoteException {
        Parcel data = start();
        // The 0 passes no write flags to the Fingerprint's own writeToParcel.
        data.writeTypedObject(fp, 0);
        data.writeInt(remaining);
        call(TRANSACTION_onEnrollResult, data);
      }

      @Override
      public void onAcquired(int acquiredInfo, int vendorCode) throws RemoteException {
        Parcel data = start();
        data.writeInt(acquiredInfo);
        data.writeInt(vendorCode);
        call(TRANSACTION_onAcquired, data);
      }

      @Override
      public void onAuthenticationSucceeded(Fingerprint fp, int userId, boolean isStrongBiometric) throws RemoteException {
        Parcel data = start();
        data.writeTypedObject(fp, 0);
        data.writeInt(userId);
        data.writeBoolean(isStrongBiometric);
        call(TRANSACTION_onAuthenticationSucceeded, data);
      }

      @Override
      public void onFingerprintDetected(int sensorId, int userId, boolean isStrongBiometric) throws RemoteException {
        Parcel data = start();
        data.writeInt(sensorId);
        data.writeInt(userId);
        data.writeBoolean(isStrongBiometric);
        call(TRANSACTION_onFingerprintDetected, data);
      }

      @Override
      public void onAuthenticationFailed() throws RemoteException {
        // With no arguments, the parcel holds only the token from start.
        call(TRANSACTION_onAuthenticationFailed, start());
      }

      @Override
      public void onError(int error, int vendorCode) throws RemoteException {
        Parcel data = start();
        data.writeInt(error);
        data.writeInt(vendorCode);
        call(TRANSACTION_onError, data);
      }

      @Override
      public void onRemoved(Fingerprint fp, int remaining) throws RemoteException {
        Parcel data = start();
        data.writeTypedObject(fp, 0);
        data.writeInt(remaining);
        call(TRANSACTION_onRemoved, data);
      }

      @Override
      public void onChallengeGenerated(int sensorId, int userId, long challenge) throws RemoteException {
        Parcel data = start();
        data.writeInt(sensorId);
        data.writeInt(userId);
        data.writeLong(challenge);
        call(TRANSACTION_onChallengeGenerated, data);
      }

      @Override
      public void onUdfpsPointerDown(int sensorId) throws RemoteException {
        Parcel data = start();
        data.writeInt(sensorId);
        call(TRANSACTION_onUdfpsPointerDown, data);
      }

      @Override
      public void onUdfpsPointerUp(int sensorId) throws RemoteException {
        Parcel data = start();
        data.writeInt(sensorId);
        call(TRANSACTION_onUdfpsPointerUp, data);
      }
    }
  }
}
