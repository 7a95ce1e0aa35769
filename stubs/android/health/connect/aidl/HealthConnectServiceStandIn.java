// Stand-in for the Health Connect system service and its store, which are not rebuilt here. It
// keeps in memory the records, change log, access logs and settings that its calls give it, and
// answers each call from them through the call's callback.
package android.health.connect.aidl;

import android.health.connect.HealthConnectException;
import android.health.connect.accesslog.AccessLog;
import android.health.connect.accesslog.AccessLogsResponseParcel;
import android.health.connect.changelog.ChangeLogTokenResponse;
import android.health.connect.changelog.ChangeLogsResponse;
import android.health.connect.datatypes.Record;
import android.health.connect.internal.datatypes.HeartRateRecordInternal;
import android.health.connect.internal.datatypes.RecordInternal;
import android.os.RemoteException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HealthConnectServiceStandIn extends IHealthConnectService.Stub {
  private final Map<String, RecordInternal<?>> mRecords = new LinkedHashMap<>();
  private final Map<String, String> mOwners = new HashMap<>();
  /** Each change: a record id, with "-" in front where the record was deleted. */
  private final List<String> mChanges = new ArrayList<>();
  private final List<AccessLog> mAccessLogs = new ArrayList<>();
  private final Map<Integer, List<String>> mPriorities = new HashMap<>();
  private int mRetentionPeriodInDays;

  private static HealthConnectExceptionParcel invalid(String message) {
    return new HealthConnectExceptionParcel(
        new HealthConnectException(HealthConnectException.ERROR_INVALID_ARGUMENT, message));
  }

  @Override
  public synchronized void insertRecords(String packageName, RecordsParcel records,
      IInsertRecordsResponseCallback callback) throws RemoteException {
    if (records.getRecords().isEmpty()) {
      callback.onError(invalid("No records to insert"));
      return;
    }
    List<String> uids = new ArrayList<>();
    for (RecordInternal<?> record : records.getRecords()) {
      record.setUuid(UUID.randomUUID().toString());
      uids.add(record.getUuid());
      store(packageName, record);
    }
    callback.onResult(new InsertRecordsResponseParcel(uids));
  }

  private void store(String packageName, RecordInternal<?> record) {
    mRecords.put(record.getUuid(), record);
    mOwners.put(record.getUuid(), packageName);
    mChanges.add(record.getUuid());
    mAccessLogs.add(new AccessLog(packageName, AccessLog.OPERATION_TYPE_UPSERT, Instant.now()));
  }

  /**
   * Only the heart rate minimum and maximum, keyed BPM_MIN and BPM_MAX, are computed here; every
   * other aggregation that the real service offers comes back absent.
   */
  @Override
  public synchronized void aggregateRecords(long startTime, long endTime,
      IAggregateRecordsResponseCallback callback) throws RemoteException {
    Map<String, Long> values = new LinkedHashMap<>();
    for (RecordInternal<?> record : mRecords.values()) {
      if (record instanceof HeartRateRecordInternal heartRate) {
        for (HeartRateRecordInternal.HeartRateSample sample : heartRate.getSamples()) {
          if (sample.epochMillis() >= startTime && sample.epochMillis() < endTime) {
            values.merge("BPM_MIN", (long) sample.beatsPerMinute(), Math::min);
            values.merge("BPM_MAX", (long) sample.beatsPerMinute(), Math::max);
          }
        }
      }
    }
    callback.onResult(new AggregateDataResponseParcel(values));
  }

  @Override
  public synchronized void deleteRecords(String packageName, List<String> recordIds,
      IEmptyResponseCallback callback) throws RemoteException {
    if (!mRecords.keySet().containsAll(recordIds)) {
      callback.onError(invalid("No record with one of the ids " + recordIds));
      return;
    }
    for (String id : recordIds) {
      mRecords.remove(id);
      mOwners.remove(id);
      mChanges.add("-" + id);
      mAccessLogs.add(new AccessLog(packageName, AccessLog.OPERATION_TYPE_DELETE, Instant.now()));
    }
    callback.onResult();
  }

  @Override
  public synchronized void getChangeLogs(String token, IChangeLogsResponseCallback callback)
      throws RemoteException {
    int from;
    try {
      from = Integer.parseInt(token);
    } catch (NumberFormatException e) {
      from = -1;
    }
    if (from < 0 || from > mChanges.size()) {
      callback.onError(invalid("Not a change log token: " + token));
      return;
    }
    List<String> upserted = new ArrayList<>();
    List<String> deleted = new ArrayList<>();
    for (String change : mChanges.subList(from, mChanges.size())) {
      if (change.startsWith("-")) {
        upserted.remove(change.substring(1));
        deleted.add(change.substring(1));
      } else if (!upserted.contains(change)) {
        upserted.add(change);
      }
    }
    callback.onResult(new ChangeLogsResponse(upserted, deleted, String.valueOf(mChanges.size())));
  }

  @Override
  public synchronized void getChangeLogToken(IGetChangeLogTokenCallback callback)
      throws RemoteException {
    callback.onResult(new ChangeLogTokenResponse(String.valueOf(mChanges.size())));
  }

  @Override
  public synchronized void getCurrentPriority(int dataCategory,
      IGetPriorityResponseCallback callback) throws RemoteException {
    callback.onResult(new GetPriorityResponseParcel(
        mPriorities.getOrDefault(dataCategory, List.of())));
  }

  @Override
  public synchronized void updatePriority(int dataCategory, List<String> packageNames,
      IEmptyResponseCallback callback) throws RemoteException {
    if (new HashSet<>(packageNames).size() != packageNames.size()) {
      callback.onError(invalid("A package is named twice in " + packageNames));
      return;
    }
    mPriorities.put(dataCategory, List.copyOf(packageNames));
    callback.onResult();
  }

  @Override
  public synchronized void queryAllRecordTypesInfo(IRecordTypeInfoResponseCallback callback)
      throws RemoteException {
    Map<Class<? extends Record>, List<String>> info = new LinkedHashMap<>();
    for (RecordInternal<?> record : mRecords.values()) {
      List<String> packages =
          info.computeIfAbsent(record.toExternalRecord().getClass(), type -> new ArrayList<>());
      String owner = mOwners.get(record.getUuid());
      if (!packages.contains(owner)) {
        packages.add(owner);
      }
    }
    callback.onResult(new RecordTypeInfoResponseParcel(info));
  }

  @Override
  public synchronized void updateRecords(String packageName, RecordsParcel records,
      IEmptyResponseCallback callback) throws RemoteException {
    for (RecordInternal<?> record : records.getRecords()) {
      if (!mRecords.containsKey(record.getUuid())) {
        callback.onError(invalid("No record with id " + record.getUuid()));
        return;
      }
    }
    for (RecordInternal<?> record : records.getRecords()) {
      store(packageName, record);
    }
    callback.onResult();
  }

  @Override
  public synchronized void queryAccessLogs(IAccessLogsResponseCallback callback)
      throws RemoteException {
    callback.onResult(new AccessLogsResponseParcel(List.copyOf(mAccessLogs)));
  }

  /**
   * The period is only kept: no record is ever deleted for its age here, whereas the real service
   * removes data older than the retention period.
   */
  @Override
  public synchronized void setRecordRetentionPeriodInDays(int days,
      IEmptyResponseCallback callback) throws RemoteException {
    if (days < 0) {
      callback.onError(invalid("A retention period cannot be negative: " + days));
      return;
    }
    mRetentionPeriodInDays = days;
    callback.onResult();
  }
}
