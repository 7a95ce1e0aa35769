/*
 * Declares the binder interface of the Health Connect service together with its two halves. A
 * client turns the service binder into a Proxy with asInterface. Every Proxy method opens a parcel
 * with start(), appends its own arguments, and hands the parcel to send(), which appends the
 * callback and transacts one-way. On the service, Stub.onTransact filters codes by range, checks
 * the token once, and reads the arguments back in the same order before calling the method.
 * Results never travel in a reply; they arrive later through the callback that was passed.
 */
package android.health.connect.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/** The Health Connect system service. Each call is one-way and answers through its callback. */
public interface IHealthConnectService extends IInterface {
  String DESCRIPTOR = "android.health.connect.aidl.IHealthConnectService";

  void insertRecords(String packageName, RecordsParcel records,
      IInsertRecordsResponseCallback callback) throws RemoteException;

  void aggregateRecords(long startTime, long endTime, IAggregateRecordsResponseCallback callback)
      throws RemoteException;

  void deleteRecords(String packageName, List<String> recordIds, IEmptyResponseCallback callback)
      throws RemoteException;

  void getChangeLogs(String token, IChangeLogsResponseCallback callback) throws RemoteException;

  void getChangeLogToken(IGetChangeLogTokenCallback callback) throws RemoteException;

  void getCurrentPriority(int dataCategory, IGetPriorityResponseCallback callback)
      throws RemoteException;

  void updatePriority(int dataCategory, List<String> packageNames, IEmptyResponseCallback callback)
      throws RemoteException;

  void queryAllRecordTypesInfo(IRecordTypeInfoResponseCallback callback) throws RemoteException;

  void updateRecords(String packageName, RecordsParcel records, IEmptyResponseCallback callback)
      throws RemoteException;

  void queryAccessLogs(IAccessLogsResponseCallback callback) throws RemoteException;

  void setRecordRetentionPeriodInDays(int days, IEmptyResponseCallback callback)
      throws RemoteException;

  /** Local side: the service receives each call through onTransact. */
  abstract class Stub extends Binder implements IHealthConnectService {
    /**
     * The codes form a contiguous block from FIRST_CALL_TRANSACTION to +10. onTransact's range
     * check relies on that, and on setRecordRetentionPeriodInDays being last, so a new method must
     * go at the end and the upper bound must move with it.
     */
    static final int TRANSACTION_insertRecords = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_aggregateRecords = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_deleteRecords = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_getChangeLogs = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_getChangeLogToken = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_getCurrentPriority = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_updatePriority = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_queryAllRecordTypesInfo = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_updateRecords = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_queryAccessLogs = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_setRecordRetentionPeriodInDays =
        IBinder.FIRST_CALL_TRANSACTION + 10;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IHealthConnectService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IHealthConnectService service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Codes outside the block, such as Binder's own transactions, go to the superclass
      // untouched; only codes inside it reach the token check below.
      if (code < TRANSACTION_insertRecords || code > TRANSACTION_setRecordRetentionPeriodInDays) {
        return super.onTransact(code, data, reply, flags);
      }
      // One check serves every method, because each Proxy call starts its parcel through start(),
      // which writes this token first.
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        case TRANSACTION_insertRecords:
          // Arguments are read in the order Proxy wrote them, with the callback binder always last
          // because send appends it after the method's own fields.
          insertRecords(data.readString(), data.readTypedObject(RecordsParcel.CREATOR),
              IInsertRecordsResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_aggregateRecords:
          // For example, Proxy writes startTime and then endTime, so the first readLong is
          // startTime; swapping the writes would silently exchange the bounds without any error.
          aggregateRecords(data.readLong(), data.readLong(),
              IAggregateRecordsResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_deleteRecords:
          // createStringArrayList rebuilds the list written by writeStringList; a null list
          // written by Proxy comes back as null rather than empty.
          deleteRecords(data.readString(), data.createStringArrayList(),
              IEmptyResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_getChangeLogs:
          getChangeLogs(data.readString(),
              IChangeLogsResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_getChangeLogToken:
          getChangeLogToken(IGetChangeLogTokenCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_getCurrentPriority:
          getCurrentPriority(data.readInt(),
              IGetPriorityResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_updatePriority:
          updatePriority(data.readInt(), data.createStringArrayList(),
              IEmptyResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_queryAllRecordTypesInfo:
          queryAllRecordTypesInfo(
              IRecordTypeInfoResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_updateRecords:
          updateRecords(data.readString(), data.readTypedObject(RecordsParcel.CREATOR),
              IEmptyResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_queryAccessLogs:
          queryAccessLogs(IAccessLogsResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        // Only setRecordRetentionPeriodInDays can reach this branch, since the range check sent
        // every code outside the block to the superclass and each other code has its own case.
        default:
          setRecordRetentionPeriodInDays(data.readInt(),
              IEmptyResponseCallback.Stub.asInterface(data.readStrongBinder()));
          break;
      }
      // Nothing is written to reply: every call is one-way, and results go back through the
      // callback.
      return true;
    }

    /** Remote side: sends each call one-way across the binder. */
    private static class Proxy implements IHealthConnectService {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Every outgoing parcel starts with the interface token, which onTransact checks before it
       * reads any argument.
       */
      private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      /**
       * Appends the callback after the method's fields and sends the parcel. The recycle in
       * finally returns the parcel obtained by start() even when transact throws, so callers must
       * not touch data afterwards.
       */
      private void send(int code, Parcel data, IInterface callback) throws RemoteException {
        try {
          // A null callback is written as a null binder, which the receiving asInterface turns
          // back into null.
          data.writeStrongInterface(callback);
          // With FLAG_ONEWAY and no reply parcel the call does not wait for the service, so
          // failures inside the service can only come back through the callback.
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void insertRecords(String packageName, RecordsParcel records,
          IInsertRecordsResponseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeString(packageName);
        data.writeTypedObject(records, 0);
        send(TRANSACTION_insertRecords, data, callback);
      }

      @Override
      public void aggregateRecords(long startTime, long endTime,
          IAggregateRecordsResponseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeLong(startTime);
        data.writeLong(endTime);
        send(TRANSACTION_aggregateRecords, data, callback);
      }

      @Override
      public void deleteRecords(String packageName, List<String> recordIds,
          IEmptyResponseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeString(packageName);
        // The list goes after the string, matching the createStringArrayList in that same position
        // in onTransact; updatePriority follows the same layout after its int.
        data.writeStringList(recordIds);
        send(TRANSACTION_deleteRecords, data, callback);
      }

      @Override
      public void getChangeLogs(String token, IChangeLogsResponseCallback callback)
          throws RemoteException {
        Parcel data = start();
        data.writeString(token);
        send(TRANSACTION_getChangeLogs, data, callback);
      }

      @Override
      public void getChangeLogToken(IGetChangeLogTokenCallback callback) throws RemoteException {
        // There are no arguments, so the parcel holds only the token and the callback.
        send(TRANSACTION_getChangeLogToken, start(), callback);
      }

      @Override
      public void getCurrentPriority(int dataCategory, IGetPriorityResponseCallback callback)
          throws RemoteException {
        Parcel data = start();
        data.writeInt(dataCategory);
        send(TRANSACTION_getCurrentPriority, data, callback);
      }

      @Override
      public void updatePriority(int dataCategory, List<String> packageNames,
          IEmptyResponseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeInt(dataCategory);
        data.writeStringList(packageNames);
        send(TRANSACTION_updatePriority, data, callback);
      }

      @Override
      public void queryAllRecordTypesInfo(IRecordTypeInfoResponseCallback callback)
          throws RemoteException {
        send(TRANSACTION_queryAllRecordTypesInfo, start(), callback);
      }

      @Override
      public void updateRecords(String packageName, RecordsParcel records,
          IEmptyResponseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeString(packageName);
        data.writeTypedObject(records, 0);
        send(TRANSACTION_updateRecords, data, callback);
      }

      @Override
      public void queryAccessLogs(IAccessLogsResponseCallback callback) throws RemoteException {
        send(TRANSACTION_queryAccessLogs, start(), callback);
      }

      @Override
      public void setRecordRetentionPeriodInDays(int days, IEmptyResponseCallback callback)
          throws RemoteException {
        Parcel data = start();
        // days is sent as given; this side does no range check on it.
        data.writeInt(days);
        send(TRANSACTION_setRecordRetentionPeriodInDays, data, callback);
      }
    }
  }
}
