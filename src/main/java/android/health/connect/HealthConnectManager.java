/*
 * Builds an app's Health Connect requests and passes them to IHealthConnectService, each with a
 * new callback object built from this manager, the caller's executor and the caller's receiver.
 * The outcome reaches the receiver through that callback. A RemoteException from the service call
 * itself is rethrown at once as a runtime exception. Records go out through toParcel, which
 * converts each one to its internal form. getRecordsWithUids and returnError are package-level
 * helpers that pair records with ids and deliver errors on the executor.
 */
package android.health.connect;

import android.health.connect.accesslog.AccessLog;
import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.aidl.RecordsParcel;
import android.health.connect.changelog.ChangeLogTokenResponse;
import android.health.connect.changelog.ChangeLogsResponse;
import android.health.connect.datatypes.Record;
import android.health.connect.internal.datatypes.RecordInternal;
import android.os.Binder;
import android.os.OutcomeReceiver;
import android.os.RemoteException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The app's side of Health Connect. Each request hands the service a callback, which delivers the
 * result or the error to the caller's receiver on the caller's executor.
 */
public class HealthConnectManager {
  /**
   * Sent with insert, delete and update requests to name the calling package; the other requests
   * go without it.
   */
  private final String mPackageName;
  private final IHealthConnectService mService;

  public HealthConnectManager(String packageName, IHealthConnectService service) {
    mPackageName = packageName;
    mService = service;
  }

  /** Inserts records; the response holds them with the ids that the service gave them. */
  public void insertRecords(List<Record> records, Executor executor,
      OutcomeReceiver<InsertRecordsResponse, HealthConnectException> callback) {
    try {
      // The caller's records list is handed to the callback as well; toParcel converts every
      // record first, so a failing toRecordInternal throws here before the service is called.
      mService.insertRecords(mPackageName, toParcel(records),
          new HealthConnectManager$1(this, executor, callback, records));
    } catch (RemoteException e) {
      // rethrowFromSystemServer gives back a RuntimeException, and throwing it lets the compiler
      // see that the method ends here, so callers need not declare RemoteException.
      throw e.rethrowFromSystemServer();
    }
  }

  /** The lowest and highest heart rate between two times, as BPM_MIN and BPM_MAX. */
  public void aggregate(Instant startTime, Instant endTime, Executor executor,
      OutcomeReceiver<Map<String, Long>, HealthConnectException> callback) {
    try {
      // Times go over as epoch milliseconds, so anything finer than a millisecond is dropped, and
      // toEpochMilli throws ArithmeticException for an Instant too far out to fit in a long.
      mService.aggregateRecords(startTime.toEpochMilli(), endTime.toEpochMilli(),
          new HealthConnectManager$2(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void deleteRecords(List<String> recordIds, Executor executor,
      OutcomeReceiver<Void, HealthConnectException> callback) {
    try {
      // The ids go to the service as given; an empty list still makes a call.
      mService.deleteRecords(mPackageName, recordIds,
          new HealthConnectManager$7(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** The changes made since token was taken. */
  public void getChangeLogs(String token, Executor executor,
      OutcomeReceiver<ChangeLogsResponse, HealthConnectException> callback) {
    try {
      mService.getChangeLogs(token, new HealthConnectManager$8(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** A token for the changes that are made from now on. */
  public void getChangeLogToken(Executor executor,
      OutcomeReceiver<ChangeLogTokenResponse, HealthConnectException> callback) {
    try {
      mService.getChangeLogToken(new HealthConnectManager$9(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** The packages whose data counts first for a data category, highest priority first. */
  public void fetchDataOriginsPriorityOrder(int dataCategory, Executor executor,
      OutcomeReceiver<List<String>, HealthConnectException> callback) {
    try {
      mService.getCurrentPriority(dataCategory,
          new HealthConnectManager$10(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void updateDataOriginPriorityOrder(int dataCategory, List<String> packageNames,
      Executor executor, OutcomeReceiver<Void, HealthConnectException> callback) {
    try {
      mService.updatePriority(dataCategory, packageNames,
          new HealthConnectManager$11(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** For each record type that holds data, the packages that contributed it. */
  public void queryAllRecordTypesInfo(Executor executor,
      OutcomeReceiver<Map<Class<? extends Record>, List<String>>, HealthConnectException>
          callback) {
    try {
      mService.queryAllRecordTypesInfo(new HealthConnectManager$12(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Replaces stored records with these, matched by id. */
  public void updateRecords(List<Record> records, Executor executor,
      OutcomeReceiver<Void, HealthConnectException> callback) {
    try {
      mService.updateRecords(mPackageName, toParcel(records),
          new HealthConnectManager$13(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** The writes that packages have made, oldest first. */
  public void queryAccessLogs(Executor executor,
      OutcomeReceiver<List<AccessLog>, HealthConnectException> callback) {
    try {
      mService.queryAccessLogs(new HealthConnectManager$14(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void setRecordRetentionPeriodInDays(int days, Executor executor,
      OutcomeReceiver<Void, HealthConnectException> callback) {
    try {
      // days is passed as is, so zero or negative values reach the service unchanged.
      mService.setRecordRetentionPeriodInDays(days,
          new HealthConnectManager$15(this, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  private static RecordsParcel toParcel(List<Record> records) {
    // Keeps list order: records.get(i) becomes internals.get(i), and an empty list gives an empty
    // parcel.
    List<RecordInternal<?>> internals = new ArrayList<>();
    for (Record record : records) {
      internals.add(record.toRecordInternal());
    }
    return new RecordsParcel(internals);
  }

  /** Gives each record the id at its place in uids, and returns the records. */
  List<Record> getRecordsWithUids(List<Record> records, List<String> uids) {
    // Pairs by index, so uids needs at least records.size() entries or get throws
    // IndexOutOfBoundsException, and any extra uids are ignored; records [a, b] with uids [x, y,
    // z] give a the id x and b the id y.
    for (int i = 0; i < records.size(); i++) {
      records.get(i).setId(uids.get(i));
    }
    // Returns the same list it was given, changed in place, not a copy.
    return records;
  }

  /** Delivers the service's error to the receiver on the executor. */
  void returnError(Executor executor, HealthConnectExceptionParcel exception,
      OutcomeReceiver callback) {
    // Clears the binder calling identity on this thread, so work started from here carries this
    // process's identity rather than the caller's.
    Binder.clearCallingIdentity();
    // The receiver runs on the caller's executor, not on the binder thread, and the exception is
    // taken out of its parcel form only when the task runs.
    executor.execute(() -> callback.onError(exception.getHealthConnectException()));
  }
}
