/*
 * Sends a map from aggregate name to long value across the binder as a count followed by
 * name-value pairs. It is rebuilt as a LinkedHashMap, so the receiver sees the entries in the
 * order the sender's map iterated them.
 */
package android.health.connect.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.LinkedHashMap;
import java.util.Map;

/** Carries the values of an aggregation, each under the name of what was aggregated. */
public final class AggregateDataResponseParcel implements Parcelable {
  private final Map<String, Long> mAggregateDataResponse;

  public static final Parcelable.Creator<AggregateDataResponseParcel> CREATOR =
      new Parcelable.Creator<AggregateDataResponseParcel>() {
        @Override
        public AggregateDataResponseParcel createFromParcel(Parcel in) {
          Map<String, Long> values = new LinkedHashMap<>();
          for (int n = in.readInt(); n > 0; n--) {
            // A key repeated in the parcel keeps only its last value, and the map then holds fewer
            // than the written count of entries.
            values.put(in.readString(), in.readLong());
          }
          return new AggregateDataResponseParcel(values);
        }

        @Override
        public AggregateDataResponseParcel[] newArray(int size) {
          return new AggregateDataResponseParcel[size];
        }
      };

  public AggregateDataResponseParcel(Map<String, Long> aggregateDataResponse) {
    mAggregateDataResponse = aggregateDataResponse;
  }

  public Map<String, Long> getAggregateDataResponse() {
    return mAggregateDataResponse;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mAggregateDataResponse.size());
    for (Map.Entry<String, Long> value : mAggregateDataResponse.entrySet()) {
      dest.writeString(value.getKey());
      // getValue is unboxed for writeLong, so a null value in the map throws NullPointerException
      // while writing.
      dest.writeLong(value.getValue());
    }
  }
}
