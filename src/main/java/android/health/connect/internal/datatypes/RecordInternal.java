/*
 * Root of the internal record forms: writeToParcel writes the uuid first and then the fields of
 * each subclass level, and populateUsing reads back in exactly that order, so a record written by
 * one call is rebuilt by the other.
 */
package android.health.connect.internal.datatypes;

import android.health.connect.datatypes.Record;
import android.os.Parcel;

/** A record in the form that crosses between the app and the service. */
public abstract class RecordInternal<T extends Record> {
  private String mUuid;

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}

  public String getUuid() {
    return mUuid;
  }

  public void setUuid(String uuid) {
    mUuid = uuid;
  }

  /** The record that the app sees. */
  public abstract T toExternalRecord();

  public void writeToParcel(Parcel parcel) {
    parcel.writeString(mUuid);
    writeRecordTo(parcel);
  }

  public void populateUsing(Parcel parcel) {
    mUuid = parcel.readString();
    populateRecordFrom(parcel);
  }

  abstract void writeRecordTo(Parcel parcel);

  abstract void populateRecordFrom(Parcel parcel);
}
