/*
 * Holds the list it is given as is, without a copy, so later changes to that list show through
 * getRecords.
 */
package android.health.connect;

import android.health.connect.datatypes.Record;
import java.util.List;

/** The records that were inserted, each with the id that the service gave it. */
public final class InsertRecordsResponse {
  private final List<Record> mRecords;

  public InsertRecordsResponse(List<Record> records) {
    mRecords = records;
  }

  public List<Record> getRecords() {
    return mRecords;
  }
}
