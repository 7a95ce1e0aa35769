/*
 * Sends a map from record class to a list of package names by writing each class under its name.
 * On arrival the map is rebuilt by loading each named class and checking that it is a Record
 * subtype. Entries are written in the map's iteration order and read back in that same order.
 */
package android.health.connect.aidl;

import android.health.connect.datatypes.Record;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Carries, for each record type that holds data, the packages that contributed it. */
public final class RecordTypeInfoResponseParcel implements Parcelable {
  private final Map<Class<? extends Record>, List<String>> mRecordTypeInfoResponses;

  public static final Parcelable.Creator<RecordTypeInfoResponseParcel> CREATOR =
      new Parcelable.Creator<RecordTypeInfoResponseParcel>() {
        @Override
        public RecordTypeInfoResponseParcel createFromParcel(Parcel in) {
          // LinkedHashMap keeps the entries in the order they arrived; if a class name repeats,
          // the later list replaces the earlier one.
          Map<Class<? extends Record>, List<String>> responses = new LinkedHashMap<>();
          // The count written first drives the loop, so a count of zero or below yields an empty
          // map.
          for (int n = in.readInt(); n > 0; n--) {
            String recordType = in.readString();
            try {
              // With initialize set to false the class is loaded without running its static
              // initializers, so a name that is not a Record type is rejected before any of its
              // code runs.
              Class<?> clazz = Class.forName(
                  recordType, false, RecordTypeInfoResponseParcel.class.getClassLoader());
              if (!Record.class.isAssignableFrom(clazz)) {
                throw new BadParcelableException("Not a record class: " + recordType);
              }
              responses.put(clazz.asSubclass(Record.class), in.createStringArrayList());
            } catch (ClassNotFoundException e) {
              throw new BadParcelableException(e);
            }
          }
          return new RecordTypeInfoResponseParcel(responses);
        }

        @Override
        public RecordTypeInfoResponseParcel[] newArray(int size) {
          return new RecordTypeInfoResponseParcel[size];
        }
      };

  public RecordTypeInfoResponseParcel(
      Map<Class<? extends Record>, List<String>> recordTypeInfoResponses) {
    mRecordTypeInfoResponses = recordTypeInfoResponses;
  }

  public Map<Class<? extends Record>, List<String>> getRecordTypeInfoResponses() {
    return mRecordTypeInfoResponses;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mRecordTypeInfoResponses.size());
    for (Map.Entry<Class<? extends Record>, List<String>> info
        : mRecordTypeInfoResponses.entrySet()) {
      dest.writeString(info.getKey().getName());
      dest.writeStringList(info.getValue());
    }
  }
}
