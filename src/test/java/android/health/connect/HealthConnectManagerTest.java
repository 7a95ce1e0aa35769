/*
 * Exercises HealthConnectManager, acting as com.example.fit, over a HealthConnectServiceStandIn
 * reached through BinderDriver. Every call passes queued::add as its executor, so results stay in
 * queued until delivered() runs them. Asserting that outcomes is empty before that point shows
 * delivery waits for the executor. The receiver records a null result as "done" and an error as
 * its code, so a test compares one list of outcomes in call order.
 */
package android.health.connect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import android.health.connect.accesslog.AccessLog;
import android.health.connect.aidl.HealthConnectServiceStandIn;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.changelog.ChangeLogTokenResponse;
import android.health.connect.changelog.ChangeLogsResponse;
import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.Record;
import android.os.BinderDriver;
import android.os.OutcomeReceiver;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import org.junit.jupiter.api.Test;

class HealthConnectManagerTest {
  private final List<Runnable> queued = new ArrayList<>();
  private final List<Object> outcomes = new ArrayList<>();
  private final HealthConnectManager manager = new HealthConnectManager("com.example.fit",
      IHealthConnectService.Stub.asInterface(
          BinderDriver.remote(new HealthConnectServiceStandIn())));

  /**
   * Generic, so one helper fits every call's result type. Results that are null, such as those
   * from delete, update or settings calls, show as "done".
   */
  private <R> OutcomeReceiver<R, HealthConnectException> receiver() {
    return new OutcomeReceiver<>() {
      @Override
      public void onResult(R result) {
        outcomes.add(result == null ? "done" : result);
      }

      @Override
      public void onError(HealthConnectException error) {
        outcomes.add("error " + error.getErrorCode());
      }
    };
  }

  /** Runs what the manager queued on the caller's executor, and what came of it. */
  private List<Object> delivered() {
    // Clears both lists afterwards, so each call returns only the outcomes since the previous
    // call.
    queued.forEach(Runnable::run);
    queued.clear();
    List<Object> got = new ArrayList<>(outcomes);
    outcomes.clear();
    return got;
  }

  /**
   * Arguments come in pairs of beats per minute and epoch second. For example, heartRate(70, 10,
   * 95, 20) gives 70 at second 10 and 95 at second 20. An odd count would read past the end of the
   * array. The record always spans seconds 0 to 100.
   */
  private static HeartRateRecord heartRate(long... beatsAtSeconds) {
    List<HeartRateRecord.HeartRateSample> samples = new ArrayList<>();
    for (int i = 0; i < beatsAtSeconds.length; i += 2) {
      samples.add(new HeartRateRecord.HeartRateSample(
          beatsAtSeconds[i], Instant.ofEpochSecond(beatsAtSeconds[i + 1])));
    }
    return new HeartRateRecord(Instant.ofEpochSecond(0), Instant.ofEpochSecond(100), samples);
  }

  /**
   * Runs the insert through the executor and takes the first delivered outcome as the response,
   * which assumes the insert succeeded.
   */
  private List<Record> insert(Record... records) {
    manager.insertRecords(List.of(records), queued::add, receiver());
    return ((InsertRecordsResponse) delivered().get(0)).getRecords();
  }

  @Test
  void insertedRecordsComeBackWithTheIdsTheServiceGave() {
    HeartRateRecord record = heartRate(60, 1);

    manager.insertRecords(List.of(record), queued::add, receiver());

    assertEquals(List.of(), outcomes);
    List<Record> inserted = ((InsertRecordsResponse) delivered().get(0)).getRecords();
    // The same record object comes back, now holding a non-empty id set during the insert.
    assertSame(record, inserted.get(0));
    assertFalse(record.getId().isEmpty());
  }

  @Test
  void serviceErrorReachesTheReceiverOnTheExecutor() {
    // An empty record list is expected to be refused with ERROR_INVALID_ARGUMENT, again only after
    // the executor runs.
    manager.insertRecords(List.of(), queued::add, receiver());

    assertEquals(List.of(), outcomes);
    assertEquals(List.of("error " + HealthConnectException.ERROR_INVALID_ARGUMENT), delivered());
  }

  @Test
  void aggregateTakesOnlySamplesInTheRange() {
    // Samples sit at seconds 10, 20 and 90. The range 0 to 50 keeps 70 and 95 and leaves out 150,
    // so the minimum is 70 and the maximum is 95.
    insert(heartRate(70, 10, 95, 20, 150, 90));

    manager.aggregate(Instant.ofEpochSecond(0), Instant.ofEpochSecond(50), queued::add, receiver());

    assertEquals(List.of(Map.of("BPM_MIN", 70L, "BPM_MAX", 95L)), delivered());
  }

  @Test
  void aggregateResultThatTheExecutorRefusesBecomesAnInternalError() {
    // The executor throws RejectedExecutionException. The receiver is then expected to be called
    // directly with ERROR_INTERNAL, which is why outcomes is read without delivered().
    manager.aggregate(Instant.ofEpochSecond(0), Instant.ofEpochSecond(50),
        command -> {
          throw new RejectedExecutionException();
        }, receiver());

    assertEquals(List.of("error " + HealthConnectException.ERROR_INTERNAL), outcomes);
  }

  @Test
  void changeLogsSinceATokenHoldUpsertsAndDeletes() {
    // The token is taken between the two inserts. Changes since then should hold only the second
    // record as upserted and the first as deleted.
    String first = insert(heartRate(60, 1)).get(0).getId();
    manager.getChangeLogToken(queued::add, receiver());
    String token = ((ChangeLogTokenResponse) delivered().get(0)).getToken();
    String second = insert(heartRate(61, 2)).get(0).getId();
    manager.deleteRecords(List.of(first), queued::add, receiver());
    assertEquals(List.of("done"), delivered());

    manager.getChangeLogs(token, queued::add, receiver());

    ChangeLogsResponse changes = (ChangeLogsResponse) delivered().get(0);
    assertEquals(List.of(second), changes.getUpsertedRecordIds());
    assertEquals(List.of(first), changes.getDeletedRecordIds());
  }

  @Test
  void unknownTokenOrIdIsRefused() {
    // A token that was never issued, an unknown id to delete, and an update of a record whose id
    // is unknown each give ERROR_INVALID_ARGUMENT.
    manager.getChangeLogs("later", queued::add, receiver());
    manager.deleteRecords(List.of("nothing"), queued::add, receiver());
    HeartRateRecord neverInserted = heartRate(60, 1);
    neverInserted.setId("nothing");
    manager.updateRecords(List.of(neverInserted), queued::add, receiver());

    String invalid = "error " + HealthConnectException.ERROR_INVALID_ARGUMENT;
    assertEquals(List.of(invalid, invalid, invalid), delivered());
  }

  @Test
  void priorityOrderIsKeptAndADuplicateIsRefused() {
    // The order b.app, a.app is kept as given. A list naming a.app twice is refused, and the fetch
    // returns the order stored by the first call.
    manager.updateDataOriginPriorityOrder(6, List.of("b.app", "a.app"), queued::add, receiver());
    manager.updateDataOriginPriorityOrder(6, List.of("a.app", "a.app"), queued::add, receiver());
    manager.fetchDataOriginsPriorityOrder(6, queued::add, receiver());

    assertEquals(List.of("done", "error " + HealthConnectException.ERROR_INVALID_ARGUMENT,
        List.of("b.app", "a.app")), delivered());
  }

  @Test
  void recordTypesInfoNamesTheContributingPackages() {
    insert(heartRate(60, 1));

    manager.queryAllRecordTypesInfo(queued::add, receiver());

    // The inserting package is listed under the record's class.
    assertEquals(List.of(Map.of(HeartRateRecord.class, List.of("com.example.fit"))), delivered());
  }

  @Test
  void updatedRecordIsLoggedAsAWrite() {
    // After one insert and one update, two access log entries exist, and the second is the update,
    // logged as an upsert by this package.
    Record record = insert(heartRate(60, 1)).get(0);
    manager.updateRecords(List.of(record), queued::add, receiver());
    assertEquals(List.of("done"), delivered());

    manager.queryAccessLogs(queued::add, receiver());

    List<?> logs = (List<?>) delivered().get(0);
    assertEquals(2, logs.size());
    AccessLog update = (AccessLog) logs.get(1);
    assertEquals("com.example.fit " + AccessLog.OPERATION_TYPE_UPSERT,
        update.getPackageName() + " " + update.getOperationType());
  }

  @Test
  void retentionPeriodErrorArrivesOnTheExecutor() {
    // 30 days is accepted and -1 is refused; both outcomes still wait for the executor.
    manager.setRecordRetentionPeriodInDays(30, queued::add, receiver());
    manager.setRecordRetentionPeriodInDays(-1, queued::add, receiver());

    assertEquals(List.of(), outcomes);
    assertEquals(List.of("done", "error " + HealthConnectException.ERROR_INVALID_ARGUMENT),
        delivered());
  }
}
