/*
 * Sends a list of RecordInternal objects by writing each one's class name followed by the fields
 * the record writes itself. On arrival each class is loaded, checked to be a RecordInternal,
 * created through its no-argument constructor and then left to read its own fields.
 */
package android.health.connect.aidl;

import android.health.connect.internal.datatypes.RecordInternal;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/** Carries records in their internal form, each behind the name of its class. */
public final class RecordsParcel implements Parcelable {
  private final List<RecordInternal<?>> mRecords;

  public static final Parcelable.Creator<RecordsParcel> CREATOR =
      new Parcelable.Creator<RecordsParcel>() {
        @Override
        public RecordsParcel createFromParcel(Parcel in) {
          List<RecordInternal<?>> records = new ArrayList<>();
          // Records are added in the order they were written, so the list keeps the sender's
          // order.
          for (int n = in.readInt(); n > 0; n--) {
            String recordClass = in.readString();
            RecordInternal<?> record;
            try {
              Class<?> clazz = Class.forName(
                  recordClass, false, RecordsParcel.class.getClassLoader());
              if (!RecordInternal.class.isAssignableFrom(clazz)) {
                throw new BadParcelableException("Not a record class: " + recordClass);
              }
              // A missing or inaccessible no-argument constructor, or one that throws, surfaces as
              // a ReflectiveOperationException and is rethrown as BadParcelableException, which
              // ends the whole read.
              record = (RecordInternal<?>) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
              throw new BadParcelableException(e);
            }
            // populateUsing must read exactly what record.writeToParcel wrote, or the next class
            // name is read from the wrong position.
            record.populateUsing(in);
            records.add(record);
          }
          return new RecordsParcel(records);
        }

        @Override
        public RecordsParcel[] newArray(int size) {
          return new RecordsParcel[size];
        }
      };

  public RecordsParcel(List<RecordInternal<?>> records) {
    mRecords = records;
  }

  public List<RecordInternal<?>> getRecords() {
    return mRecords;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mRecords.size());
    for (RecordInternal<?> record : mRecords) {
      dest.writeString(record.getClass().getName());
      record.writeToParcel(dest);
    }
  }
}
