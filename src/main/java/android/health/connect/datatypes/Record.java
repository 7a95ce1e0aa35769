/*
 * Base for all health records: it holds the id the service assigned, an empty string until setId
 * is called, and makes each subclass build its internal form.
 */
package android.health.connect.datatypes;

import android.health.connect.internal.datatypes.RecordInternal;

/** A health record. Its id is the one that the service gave it when it was inserted. */
public abstract class Record {
  private String mId = "";

  public String getId() {
    return mId;
  }

  /** Sets the id that the service assigned. */
  public void setId(String id) {
    mId = id;
  }

  /** The form in which the record crosses to the service. */
  public abstract RecordInternal<?> toRecordInternal();
}
